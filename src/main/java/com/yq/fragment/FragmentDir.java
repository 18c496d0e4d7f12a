/*
 * Shows a book's chapter list in a pull-to-refresh list and hands the tapped chapter back to the
 * reader. The book and the current chapter index arrive as arguments. onViewCreated starts a load
 * through ChapterInfoLoadTask, and a pull from the top repeats it with forceReload set. Each
 * successful load keeps two lists: the raw list the task delivered, which fills the rows, and the
 * task's filtered list, which is shared with BookReadingActivityNew. The two index converters
 * translate positions between these lists, so the current chapter can become a highlighted row and
 * a tapped row can become the index that is sent back.
 */
package com.yq.fragment;

import app.holder.ChapterInfoStatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import theme.ThemeManager;

import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.activity.BookReadingActivityNew;
import com.yq.adapter.ChapterInfoAdapter;
import com.yq.base.SuperFragment;
import com.yq.base.SupperApplication;
import com.app.model.Book2;
import com.zalratec.task.ChapterInfoLoadTask;
import com.pelvivik.core.ChapterInfo;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class FragmentDir extends SuperFragment implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    /**
     * Created in onViewCreated, refilled by each successful load and released in onDestroyView.
     */
    ChapterInfoAdapter adapter = null;

    @InjectView(com.yq.R.id.act_book_dir_list_lv)
    PullToRefreshListView listView;

    /**
     * Reading position taken from the arguments and counted in chapterList terms;
     * toNoFilterChapterIndex turns it into a row index.
     */
    private int chapterIndex = 0;
    /**
     * Despite its name, this holds the full list the task delivered, which is the list the rows
     * show.
     */
    private ArrayList<ChapterInfo> filteredChapters;
    /**
     * The task's getFilterList result. When it is the same size as filteredChapters, both
     * converters return their input unchanged.
     */
    private List<ChapterInfo> chapterList;
    Book2 bookInfo = null;

    @Override
    protected int getContentView() {
        return com.yq.R.layout.fg_dir_book_mark_note;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. A missing chapter_index reads as 0.
        bookInfo = (Book2) getArguments().get("data");
        chapterIndex = getArguments().getInt("chapter_index");
    }

    @Override
    public void onTopRefresh() {
        loadChapterInfoList(true);
    }

    @Override
    public boolean onBottomRefresh() {
        // Returning false means nothing loads at the bottom; only a top pull reloads.
        return false;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ThemeManager.getInstance().register(getGlobalView());

        adapter = new ChapterInfoAdapter(getActivity(), this.bookInfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        // The first load is not forced, so it shows no success toast.
        loadChapterInfoList(false);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Stops the parent from intercepting the gesture so the list can scroll itself;
                // returning false leaves normal list handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.destory();
        ThemeManager.getInstance().unregister(getGlobalView());
    }

    private void loadChapterInfoList(final boolean forceReload) {
        new ChapterInfoLoadTask(getActivity(), this.bookInfo, forceReload) {
            @Override
            protected void onSuccess(final ArrayList<ChapterInfo> object) throws Exception {
                ArrayList<ChapterInfo> list = object;
                applyChapterList(list);
            }

            protected void applyChapterList(final ArrayList<ChapterInfo> list) throws Exception {
                // A null or empty result returns early, keeping the previous rows and the
                // previously shared list.
                if (list == null || list.size() == 0) {
                    return;
                }


                if (isForceReload()) {
                    ToastUtil.show(SupperApplication.g(), "更新成功");
                }

                FragmentDir.this.filteredChapters = list;
                FragmentDir.this.chapterList = getFilterList();
                BookReadingActivityNew.setChapterList(FragmentDir.this.bookInfo.getBookID(), FragmentDir.this.chapterList);

                // Example: chapterList has 3 entries, the raw list has 5, and chapterIndex is 2.
                // If chapterList[2] eq raw[4], then row 4 becomes the current row.
                int firstChapterIndex = toNoFilterChapterIndex(chapterIndex);
                adapter.clearItems();
                int i = 0;
                for (ChapterInfo chapterInfo : list) {
                    // The first flag is compared with the index before clamping, so an
                    // out-of-range index marks no row. The second flag is false only for the last
                    // row.
                    adapter.addItem(chapterInfo, new ChapterInfoStatus(i == firstChapterIndex, i != list.size() - 1));
                    i++;
                }

                listView.setAdapter(adapter);

                // Clamping applies only to the scroll position, so setSelection always receives a
                // valid row.
                if (firstChapterIndex >= list.size()) {
                    firstChapterIndex = list.size() - 1;
                }
                if (firstChapterIndex < 0) {
                    firstChapterIndex = 0;
                }
                listView.setSelection(firstChapterIndex);

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Ends the pull-to-refresh indicator once the task finishes.
                listView.setTopRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Header views take the first positions of the list, so they are subtracted to get an
        // index into the raw list.
        int pos = position - listView.getHeaderViewsCount();
        try {
            String actionFrom = null;
            if (getArguments() != null) {
                actionFrom = getArguments().getString("ACTION_FROM");
            }
            int filterIndex = toFilterChapterIndex(pos);
            // When opened from book detail, this starts the reader at the chosen chapter.
            // Otherwise it returns the chapter as the activity result.
            if ("ACTION_FROM_BOOK_DETAIL".equalsIgnoreCase(actionFrom)) {
                Intent intent = BookReadingActivityNew.createChangeIndexIntent(getActivity(), this.bookInfo);
                intent.putExtra("WHAT_SEL_INDEX", filterIndex);
                startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("index", filterIndex);
                intent.setAction("ACTION_BOOK_DIR");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前章节索引
     *
     * @param yesFilterChapterIndex 过滤后的索引
     */
    private int toNoFilterChapterIndex(int yesFilterChapterIndex) {
        if (chapterList == null || filteredChapters == null) {
            return yesFilterChapterIndex;
        }
        if (chapterList.size() == filteredChapters.size()) {
            return yesFilterChapterIndex;
        }
        if (yesFilterChapterIndex >= chapterList.size()) {
            return yesFilterChapterIndex;
        }
        // Searches the raw list only from the same index onward, using eq. If nothing matches, the
        // input index is returned.
        ChapterInfo chapterInfo = chapterList.get(yesFilterChapterIndex);
        for (int i = yesFilterChapterIndex; i < filteredChapters.size(); i++) {
            if (chapterInfo.eq(filteredChapters.get(i))) {
                yesFilterChapterIndex = i;
                break;
            }
        }
        return yesFilterChapterIndex;
    }

    /**
     * 当前章节索引
     *
     * @param noFilterChapterIndex 没有过滤后的索引
     */
    private int toFilterChapterIndex(int noFilterChapterIndex) {
        if (chapterList == null || filteredChapters == null) {
            return noFilterChapterIndex;
        }
        if (chapterList.size() == filteredChapters.size()) {
            return noFilterChapterIndex;
        }
        // A negative position, such as a tap on a header, becomes 0.
        if (noFilterChapterIndex < 0) {
            noFilterChapterIndex = 0;
        }
        if (noFilterChapterIndex < filteredChapters.size()) {
            // Linear search from the start of chapterList for the first eq entry. For example, raw
            // row 4 matching chapterList[2] returns 2. A row with no match returns its raw
            // position.
            ChapterInfo chapterInfo = filteredChapters.get(noFilterChapterIndex);
            for (int i = 0; i < chapterList.size(); i++) {
                if (chapterInfo.eq(chapterList.get(i))) {
                    return i;
                }
            }
        }
        return noFilterChapterIndex;
    }

}
