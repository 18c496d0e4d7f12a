/*
 * Shows one channel of book blocks in a list, reusing BookCityFragmentChild's row building and
 * book click handling. onViewCreated first reads the channel from the arguments and hands it to
 * the adapter, then starts a single load. That load's result replaces the rows, or, on a failure
 * with nothing shown, brings up the error view. The protected initCurHobbyId and isFreeFragment
 * are the hooks a subclass overrides; the free flag is handed to the task before it runs.
 */
package com.yq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.HotModel;
import com.app.model.JXModel;
import com.yq.R;
import com.yq.activity.HotActivity;
import com.yq.activity.MainActivity;
import com.yq.adapter.HotRecyclerViewAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperApplication;
import com.zalratec.task.LoadJXModelTask;

import roboguice.inject.InjectView;

/**
 * The hot/free channel page (HotActivity hosts BookHotFragmentCopy; BookFreeFragment is the free
 * channel): loads the channel's book blocks (LoadJXModelTask, BookService.getJXModel or, for the
 * free channel, getFreeJXModel) and shows them like the 精选 pages; a cover opens the book's details.
 * The channel comes from the arguments CURRENT_BOOK_HOBBY_ID (HotActivity) unless a subclass fixes it.
 */
public class BookHotFragment extends SuperFragment {

    /** Which way the banner carousel moves next (CommunityHomePageFragment uses it too). */
    public enum ScrollDirection {
        TO_UP, TO_DOWN
    }

    /** How many books each block asks for. */
    private static final int PAGE_SIZE = 6;

    @InjectView(R.id.fg_book_hot_wrv)
    WrapRecyclerView recyclerView;

    @InjectView(R.id.fg_book_hot_err_layout)
    ViewGroup errLayout;

    /** The channel shown; set by {@link #initCurHobbyId()}. */
    protected int curChannelId = 2;

    private HotRecyclerViewAdapter adapter;

    /**
     * Built from this fragment, so the details screen receives this fragment's runtime class as
     * the source.
     */
    private final HotModel.ClickCallBack bookClick = BookCityFragmentChild.opensBookDetails(this);

    @Override
    protected int getContentView() {
        return R.layout.fg_book_hot_layout;
    }

    /** Shows the free books (an ad's "FreeBook"): the main screen's 精选 tab. */
    public static void showFreeBooks() {
        Intent intent = MainActivity.createIntentByFree(null);
        // The start goes through the application context, which requires FLAG_ACTIVITY_NEW_TASK
        // when starting an activity from outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SupperApplication.g().startActivity(intent);
    }

    /** Takes the channel from the arguments (HotActivity's CURRENT_BOOK_HOBBY_ID, 2 when absent). */
    protected void initCurHobbyId() {
        Bundle args = getArguments();
        if (args != null) {
            curChannelId = args.getInt("CURRENT_BOOK_HOBBY_ID", 2);
        }
    }

    /** Whether this page shows the free channel. */
    protected boolean isFreeFragment() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is given the channel and before loadData, since both read
        // curChannelId.
        initCurHobbyId();
        BookCityFragmentChild.setupRecyclerView(recyclerView);
        adapter = new HotRecyclerViewAdapter(getActivity());
        adapter.setCurHobbyId(curChannelId);
        recyclerView.setAdapter(adapter);
        // Only a HotActivity host is asked to pad for the status bar; other hosts are left
        // unchanged.
        if (getActivity() instanceof HotActivity) {
            // No banner ads here, so the host pads the page below the status bar.
            ((HotActivity) getActivity()).setStatusBarShowOrHidden(0);
        }
        loadData();
    }

    @Override
    protected void onRetryButtonClick() {
        // Hides the error view first. The load's failure path shows it again only if the list is
        // still empty.
        errLayout.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        // Each load reads curChannelId at the time it starts. The adapter keeps the value it was
        // given in onViewCreated, so changing the field later affects only the request.
        new LoadJXModelTask(getActivity(), curChannelId, 0, PAGE_SIZE) {
            @Override
            protected void onSuccess(JXModel model) throws Exception {
                super.onSuccess(model);
                // Drops a result that arrives after the view is torn down or the fragment has
                // detached.
                if (adapter == null || getActivity() == null) {
                    return;
                }
                BookCityFragmentChild.fillRows(adapter, model, bookClick);
                // Example: a model whose blocks all lack books leaves zero rows, so the error view
                // is shown and then filled with the empty view.
                errLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                if (adapter.getItemCount() == 0) {
                    showEmptyView(errLayout);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (errLayout != null && adapter != null && adapter.getItemCount() == 0) {
                    errLayout.setVisibility(View.VISIBLE);
                    showEmptyView(errLayout);
                }
            }
        }.setFreeFragment(isFreeFragment()).execute();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Same teardown as the channel pages: the adapter is destroyed before the view goes.
            adapter.destroy();
        }
        super.onDestroyView();
    }
}
