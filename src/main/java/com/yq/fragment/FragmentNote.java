/*
 * Shows the notes of one book as a list with a swipe-to-delete menu; choosing a note hands it back
 * to the host activity as the result and closes that activity. Each time the fragment resumes,
 * loadData runs a PageInfoPositionRecordLoadTask and turns every loaded record into three adapter
 * rows. Deletion runs a DelNoteTask and then reloads the list. The shared loading flag drops a
 * second load while one is running, and it also blocks deletes during a load. The book comes from
 * the fragment arguments, which onCreate reads before any load or delete can run.
 */
package com.yq.fragment;

import app.reader.BaseReaderHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import theme.ThemeManager;

import com.yq.R;
import com.app.model.Book2;
import com.app.model.PageInfoPositionRecord;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.yq.adapter.PageInfoPositionRecordAdapter;
import com.yq.base.SuperFragment;
import com.zalratec.task.DelNoteTask;
import com.zalratec.task.PageInfoPositionRecordLoadTask;

import java.util.List;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.ToastUtil;

/**
 * 笔记界面
 */
public class FragmentNote extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Parent layout that receives the empty view when a load returns no notes.
     */
    @InjectView(R.id.act_book_mark_note_root_layout)
    RelativeLayout rootLayout;
    @InjectView(R.id.act_book_mark_note_lv)
    SwipeMenuListView listView;

    /**
     * Created in onViewCreated and destroyed in onDestroyView, so it exists only while the view
     * does.
     */
    PageInfoPositionRecordAdapter adapter;

    /**
     * Read from the "data" argument; loadData and both delete paths dereference it, so the
     * argument must be present.
     */
    Book2 bookInfo = null;

    /**
     * Adds one delete item to each row whose view type passes the check below; its colours depend
     * on the theme.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // view types 0 and 2 get no swipe menu
            if (menu.getViewType() == 0 ||
                    menu.getViewType() == 2) {
                return;
            }

            // Night mode is detected by comparing the theme name with "night".
            boolean nightTheme = ThemeManager.getInstance().getThemeName().equals("night");

            SwipeMenuItem tDeleteItem = new SwipeMenuItem(getActivity());
            // 40 dp is converted to pixels so the item keeps the same size on every screen
            // density.
            tDeleteItem.setWidth(DensityUtil.dip2px(getActivity(), 40));
            ColorDrawable bgColor = new ColorDrawable(Color.rgb(0xEF, 0x62, 0x62));
            tDeleteItem.setBackground(nightTheme ? new ColorDrawable(Color.rgb(0x99, 0x37, 0x2E)) : bgColor);
            tDeleteItem.setTitle("删\n除");
            int txtNormalColor = Color.rgb(0xFF, 0xFF, 0xFF);
            tDeleteItem.setTitleColor(nightTheme ? Color.rgb(0x10, 0x14, 0x18) : txtNormalColor);
            tDeleteItem.setTitleSize(13);
            menu.addMenuItem(tDeleteItem);
        }

    };

    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Refuses to delete while a load is in progress, so a delete never overlaps a list
            // rebuild.
            if (loading) {
                return false;
            }
            // The list position counts header views but the adapter index does not; with one
            // header, tapping list position 4 reads adapter item 3.
            PageInfoPositionRecord selectPPR = (PageInfoPositionRecord) adapter.getItem(position - listView.getHeaderViewsCount()).getData();
            if (selectPPR != null) {
                boolean isCloudNote = true;
                // Books with source 0 or 1 pass false to DelNoteTask's isPhysicsDel parameter; any
                // other source passes true.
                if (bookInfo.getBookFrom() == 1 || bookInfo.getBookFrom() ==
                        0) {
                    isCloudNote = false;
                }
                deleteNote(selectPPR.getRid(), isCloudNote);
            }
            return true;
        }
    };

    /**
     * Adapter index of the last tapped row; it stays -1 until a tap, and the popup actions in
     * onClick reuse it.
     */
    int selectedPosition = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookInfo = (Book2) getArguments().get("data");
    }

    @Override
    protected int getContentView() {
        return R.layout.fg_book_mark_note;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeManager.getInstance().register(getGlobalView());
        adapter = new PageInfoPositionRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(menuItemClickListener);

        // Asks the parent not to intercept touches so that horizontal swipes reach the swipe menu;
        // returning false lets the list handle the event as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with false for isLoadFromServer, so changes made elsewhere
        // appear when the user returns.
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position - listView.getHeaderViewsCount();
        procressStartTo(selectedPosition);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_book_mark_edit_start_to_tv) {
            dismissPopupWindow();
            procressStartTo(selectedPosition);
        } else if (v.getId() == R.id.popup_book_mark_edit_del_tv) {
            // Uses the same loading guard as the swipe delete.
            if (loading) {
                return;
            }
            dismissPopupWindow();
            PageInfoPositionRecord selectPPR = (PageInfoPositionRecord) adapter.getItem(selectedPosition).getData();
            if (selectPPR != null) {
                boolean isCloudNote = true;
                if (bookInfo.getBookFrom() == 1 || bookInfo.getBookFrom() ==
                        0) {
                    isCloudNote = false;
                }
                deleteNote(selectPPR.getRid(), isCloudNote);
            }
        }
    }

    /**
     * Called with the record's rid; on success it shows a toast and reloads, but that reload is
     * skipped if another load is still running.
     */
    private void deleteNote(String rid, boolean isPhysicsDel) {
        new DelNoteTask(getActivity(), rid, isPhysicsDel) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                ToastUtil.show(getContext(), "删除成功!");
                loadData(false);
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter and unregisters the theme view, mirroring the setup in
        // onViewCreated.
        adapter.destroy();
        ThemeManager.getInstance().unregister(getGlobalView());
    }

    /**
     * An invalid index, such as the initial -1, makes getItem throw; the exception is caught,
     * selectPPR stays null, and the method returns without finishing the activity.
     */
    private void procressStartTo(int position) {
        PageInfoPositionRecord selectPPR = null;
        try {
            selectPPR = (PageInfoPositionRecord) adapter.getItem(position).getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (selectPPR == null) {
            return;
        }

        try {
            Intent data = new Intent();
            data.setAction("ACTION_BOOK_NOTE");
            data.putExtra("data", selectPPR);
            // The caller receives the chosen record under "data" with action "ACTION_BOOK_NOTE".
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set before a load task starts and cleared only in its onFinally, so a failed load still
     * unblocks later loads.
     */
    private boolean loading = false;

    private void loadData(final boolean isLoadFromServer) {
        if (loading) {
            return;
        }
        loading = true;
        new PageInfoPositionRecordLoadTask(getActivity(), bookInfo.getBookID(),
                isLoadFromServer) {
            @Override
            protected void onSuccess(List<PageInfoPositionRecord> lst) throws Exception {
                closeProgressDialog();
                // Old rows and the reader helper's record list are both cleared before the new
                // list is added, so the two stay in step.
                adapter.clearItems();
                BaseReaderHelper.removeAllPPR();
                BaseReaderHelper.addPPRList(lst);
                // Each record becomes three rows: the original, a copy with item type 1 and a copy
                // with item type 2. For two records that gives six rows, and only the last type-2
                // row has its divider hidden.
                if (lst != null && lst.size() != 0) {
                    for (int i = 0; i < lst.size(); i++) {
                        PageInfoPositionRecord ppr = lst.get(i);
                        adapter.addItem(ppr, null);

                        // Copies are used so that setting the item type on a copy does not change
                        // the original row's record.
                        PageInfoPositionRecord _pprOne = pprClone(ppr);
                        _pprOne.setItemType(1);
                        adapter.addItem(_pprOne, null);

                        PageInfoPositionRecord _pprTwo = pprClone(ppr);
                        _pprTwo.setItemType(2);
                        if (i == lst.size() - 1) {
                            _pprTwo.setShowDivider(false);
                        }
                        adapter.addItem(_pprTwo, null);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or null result shows the empty view instead, using the night
                    // variant of the icon when that theme is active.
                    int icon = R.drawable.without_icon_read_note;
                    if (ThemeManager.getInstance().getThemeName().equals("night")) {
                        icon = R.drawable.without_icon_read_note_n;
                    }
                    showEmptyView(icon, "暂无笔记", "阅读时,选中文字写下你的感悟吧", true);
                    addEmptyView(rootLayout);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                loading = false;
            }
        }.execute();
    }

    /**
     * Builds a new record from the same field values, one getter for each constructor argument.
     */
    private PageInfoPositionRecord pprClone(PageInfoPositionRecord ppr) {
        return new PageInfoPositionRecord(ppr.getRid(),
                ppr.getBookId(),
                ppr.getChapterIndex(),
                ppr.getStartShowableIndex(),
                ppr.getStartIndexOfShowable(),
                ppr.getEndShowableIndex(),
                ppr.getEndIndexOfShowable(),
                ppr.getActionType(),
                ppr.getPageStartShowableIndex(),
                ppr.getPageStartIndexOfShowable(),
                ppr.getChapterTitle(),
                ppr.getOriginalText(),
                ppr.getRemarksText(),
                ppr.getCreateTime(),
                ppr.getSelectText(),
                ppr.getBookTitle(),
                ppr.getBookAuthor(),
                ppr.getBookCoverUrl(),
                ppr.getBookFrom(),
                ppr.getExtraInfo(),
                ppr.getOpState(),
                ppr.getLastModifyTime(),
                ppr.getLastSyncTime(),
                ppr.getClickType());
    }
}
