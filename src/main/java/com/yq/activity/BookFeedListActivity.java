/*
 * Lists the books held in the feed pool and lets the user move selected ones back to the bookshelf
 * or change a book's feed chapter count. onCreate wires the header buttons and posts
 * needPopFeedPoolGuide, which either shows a one-time full-screen guide whose dismissal loads the
 * list, or loads it at once. The right header button toggles editMode, which drives the header
 * labels, the put-back button and the row checkboxes. selectedCount mirrors the adapter's checked
 * rows and sets the put-back button's label and colour. Statistics records for every action are
 * built through getMySR and tagged with the book_feed_pool page.
 */
package com.yq.activity;

import app.holder.BookFeedListHolder;
import app.holder.BookFeedListStatus;
import app.holder.SelectedStatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookFeedListAdapter;
import com.yq.adapter.FeedChapterSettingAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookShelfFragment;
import com.app.model.BookFeed;
import com.yq.service.SettingService;
import com.zalratec.task.BookFeedCreateUpdateListTask;
import com.zalratec.task.BookFeedCreateUpdateTask;
import com.zalratec.task.BookFeedPoolInListTask;
import com.zalratec.task.BookFeedQueryByIdTask;
import com.app.util.Analytics;
import com.app.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.GsonHolder;
import text.ToastUtil;

/**
 * Acts as the row listener for the adapter (mask and chapter callbacks), the click listener for
 * the header and put-back buttons, and the item listener for the chapter popup's list.
 */
public class BookFeedListActivity extends SupperActivity implements BookFeedListHolder.BookFeedListener, View.OnClickListener, FamiliarRecyclerView.OnItemClickListener {
    @InjectView(R.id.bf_left_text_tv)
    TextView leftTextView;
    @InjectView(R.id.bf_right_text_tv)
    TextView rightTextView;

    @InjectView(R.id.tv_put_back_bookshelf)
    TextView putBackButton;
    @InjectView(R.id.fg_book_list_all_base_lv)
    PullToRefreshListView bookListView;
    @InjectView(R.id.layout_feed_empty_view)
    View emptyView;

    /**
     * These popup views and the chapter adapter are created together on the first chapter popup
     * and reused by every later one.
     */
    TextView popLeftTextView;
    TextView popRightTextView;
    FamiliarRecyclerView popChapterListView;
    FeedChapterSettingAdapter chapterSettingAdapter;
    private PopupWindow chapterPopupWindow;
    private PopupWindow guidePopupWindow;
    BookFeedListAdapter feedPoolAdapter = null;
    /**
     * Cached number of checked rows. It is recomputed from the adapter after select-all, mask
     * clicks and loading, and lowered by the moved count after a put-back.
     */
    int selectedCount = 0;

    /**
     * True while checkboxes are shown; cleared by the right button, by a key press and when the
     * list becomes empty.
     */
    boolean editMode = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BookFeedListActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity passes itself as the row listener, so onMaskClick and onChaptersClick
        // receive row events.
        feedPoolAdapter = new BookFeedListAdapter(this, this);

        if (Analytics.supportsRipple()) {
            setBackClickRipple(leftTextView);
            setBackClickRipple(rightTextView);
        }
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        putBackButton.setOnClickListener(this);

        // Deferring with post lets the guide popup be shown once the view hierarchy is attached,
        // which showing a PopupWindow needs.
        leftTextView.post(new Runnable() {
            @Override
            public void run() {
                needPopFeedPoolGuide();
            }
        });

        bookListView.setAdapter(feedPoolAdapter);

        // Passing true replaces the parent page with the one carried in the launching intent, and
        // the intent's page history is attached too.
        StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null, true)
                .addPageHistoryMap(getPageHistoryMap(getIntent())));
    }


    private StatRecord getMySR(ActionType type, String target, Object actionParams) {
        return getMySR(type, target, actionParams, false);
    }

    /**
     * The parent page defaults to the activity's own and is overridden from the intent only when
     * hasParent is set. Non-null actionParams, such as a Map, are serialised to JSON with Gson.
     */
    private StatRecord getMySR(ActionType type, String target, Object actionParams, boolean hasParent) {
        StatRecord s = StatRecord.getNewInstance();
        s.setAction(type.name());
        s.setTarget(target);
        s.setParentPage(super.getParentPage());

        if (hasParent) {
            s.setParentPage(SupperActivity.getParentPage(getIntent()));
        }

        if (actionParams != null) {
            String json = GsonHolder.getGson().toJson(actionParams);
            s.setActionParams(json);
        }

        s.setPage(StatPage.book_feed_pool.name());

        return s;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_book_feed_list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checks are separate ifs on the clicked view. The left button means select-all in edit
     * mode and finish otherwise.
     */
    @Override
    public void onClick(View v) {
        if (v == leftTextView) {
            if (editMode) {
                // allSelected recounts selectedCount from the adapter, so the button label is
                // refreshed with the real total.
                allSelected(true);
                updateSelectedCount(selectedCount);
            } else {
                finish();
            }
        }

        if (v == rightTextView) {
            if (editMode) {
                editMode = false;
            } else {
                editMode = true;
                // Entering edit mode unchecks every row, so the count always starts at zero.
                allSelectedClear();
            }
            toggleEditModeChange(editMode);
        }

        if (v == putBackButton) {
            handlePutBackToBF();
        }
    }

    private void handlePutBackToBF() {
        // Nothing happens unless at least one row is checked, so the task never runs with an empty
        // list.
        if (feedPoolAdapter == null ||
                feedPoolAdapter.getItems() == null ||
                feedPoolAdapter.getCheckedCount() == 0) {
            return;
        }

        //插入数据
        ArrayList<BookFeed> bfItems = new ArrayList<>();
        //记录索引 为删除ListView数据
        final List<Integer> indexes = new ArrayList<>();

        // Walks rows in ascending order, so indexes is sorted ascending. Each checked book gets
        // feed pool 0 on the adapter's own object before the save runs.
        for (int i = 0; i < feedPoolAdapter.getItems().size(); i++) {
            AdapterItem2<BookFeed, BookFeedListStatus> item = feedPoolAdapter.getItems().get(i);
            if (item.getState().isChecked()) {
                BookFeed bf = item.getData();
                bf.setFeedPool(0);
                bfItems.add(bf);
                indexes.add(i);
            }
        }

        // The task saves the changed books; the UI updates only in onSuccess, where count is the
        // number the task reports.
        new BookFeedCreateUpdateListTask(this, bfItems) {
            @Override
            protected void onSuccess(Integer count) throws Exception {
                super.onSuccess(count);
                // The event tells the bookshelf fragment to refresh, since the moved books now
                // belong there again.
                sendEvent(new BaseEvent(new AppInfo(BookShelfFragment.class.getName()), SettingService.EVENT_BOOKSHELF_CHANGED));
                ToastUtil.show(getContext(), "已成功将" + count + "本书籍放回书架");

                // With indexes [1, 3, 4], rows 4, 3 and 1 are removed in that order; removing 1
                // first would shift the others to 2 and 3 and drop the wrong rows.
                for (int i = indexes.size() - 1; i >= 0; i--) {
                    feedPoolAdapter.delItem((int) indexes.get(i));    //从后往前删除 前面的索引不受影响
                }

                // For example, 5 checked with 3 moved leaves 2. All checked and moved gives 0 and
                // the grey button.
                selectedCount -= indexes.size();    //更新选中个数
                updateSelectedCount(selectedCount);
                feedPoolAdapter.notifyDataSetChanged();

                // Once the list is empty, edit mode is left and the edit button hidden, since
                // there is nothing left to edit.
                if (feedPoolAdapter.getItems().size() == 0) {
                    editMode = false;
                    rightTextView.setVisibility(View.GONE);
                    toggleEditModeChange(editMode);
                    emptyView.setVisibility(View.VISIBLE);
                }

                StatUploadHelper.addToDB(getMySR(ActionType.click, "放回书架_item", null));
            }
        }.execute();
    }

    /**
     * Shared by the right button, the key handler and the empty-list path. It only sets the
     * checkbox flag on row states and leaves redrawing to the adapter's next notify.
     */
    public void toggleEditModeChange(boolean isEditMode) {
        leftTextView.setText(isEditMode ? "全选" : "返回");
        rightTextView.setText(isEditMode ? "完成" : "编辑");
        putBackButton.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        updateSelectedCount(selectedCount);
        updateAdapterStatus(isEditMode);
    }

    public void allSelectedClear() {
        allSelected(false);
    }

    /**
     * @param allSeting true 全选 false 全部不选
     */
    public void allSelected(boolean allSeting) {
        // After setting every state the count is read back from the adapter rather than assumed,
        // so selecting all of 7 rows gives 7.
        if (feedPoolAdapter != null && feedPoolAdapter.getItems() != null) {
            for (AdapterItem2<BookFeed, BookFeedListStatus> item : feedPoolAdapter.getItems()) {
                BookFeedListStatus st = item.getState();
                st.setChecked(allSeting);
            }

            selectedCount = feedPoolAdapter.getCheckedCount();

            feedPoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A count of zero uses one colour resource and any other count the second; the text shows the
     * number, e.g. 2 gives "放回书架 (2)".
     */
    public void updateSelectedCount(int count) {
        if (count == 0) {
            putBackButton.setBackgroundColor(getResources().getColor(R.color.col_919191));
        } else {
            putBackButton.setBackgroundColor(getResources().getColor(R.color.col_ff9862));
        }

        putBackButton.setText("放回书架 (" + count + ")");
    }

    private void updateAdapterStatus(boolean isEditMode) {
        if (feedPoolAdapter != null && feedPoolAdapter.getItems() != null) {
            for (AdapterItem2<BookFeed, BookFeedListStatus> item : feedPoolAdapter.getItems()) {
                item.getState().setShowCheckbox(isEditMode);
            }
        }
    }

    /**
     * Handles any keyCode in priority order: close the chapter popup, else the guide, else leave
     * edit mode. Only when none applies does the default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (chapterPopupWindow != null && chapterPopupWindow.isShowing()) {
            chapterPopupWindow.dismiss();
            return true;
        }
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
            return true;
        }
        if (editMode) {
            editMode = false;
            toggleEditModeChange(editMode);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A row's mask toggled its check state, so the count is recounted from the adapter rather than
     * adjusted by one.
     */
    @Override
    public void onMaskClick() {
        selectedCount = feedPoolAdapter.getCheckedCount();
        updateSelectedCount(selectedCount);
    }

    @Override
    public void onChaptersClick(BookFeed bf) {
        // Reloads the book feed by id, so the popup shows the stored chapter count rather than the
        // row's copy.
        new BookFeedQueryByIdTask(this, bf.getBookId()) {
            @Override
            protected void onSuccess(BookFeed bookFeed) throws Exception {
                super.onSuccess(bookFeed);
                StatUploadHelper.addToDB(getMySR(ActionType.click, "修改_button", null));
                popWindowSettingChapters(bookFeed);
            }
        }.execute();
    }

    /**
     * The popup and its fixed listeners are built once. The confirm listener is replaced on every
     * call because it captures the book being edited.
     */
    private void popWindowSettingChapters(final BookFeed bf) {

        int number = bf.getFeedChapters();
        if (chapterPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_book_feed_chapter_setting, null, false);
            RelativeLayout contentTop = (RelativeLayout) contentView.findViewById(R.id.pop_book_feed_top_rl);
            popLeftTextView = (TextView) contentView.findViewById(R.id.pop_left_text_tv);
            popRightTextView = (TextView) contentView.findViewById(R.id.pop_right_text_tv);
            popChapterListView = (FamiliarRecyclerView) contentView.findViewById(R.id.pop_bf_chapters_st_rv);
            chapterPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // An empty background drawable is what lets setOutsideTouchable dismiss the popup on
            // older platform versions.
            chapterPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            chapterPopupWindow.setOutsideTouchable(true);
            popChapterListView.setOnItemClickListener(this);
            contentTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chapterPopupWindow.dismiss();
                }
            });

            popLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chapterPopupWindow.dismiss();
                }
            });

            chapterSettingAdapter = new FeedChapterSettingAdapter(getBaseContext());
            popChapterListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        popRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the option selected through onItemClick. Only a changed value is saved,
                // otherwise the popup just closes.
                final int modify = (Integer) chapterSettingAdapter.getSelectedItem().getData();

                if (modify != bf.getFeedChapters()) {
                    // The book is changed before the save, and the popup closes and the statistic
                    // is recorded only on success.
                    bf.setFeedChapters(modify);
                    new BookFeedCreateUpdateTask(getBaseContext(), bf) {
                        @Override
                        protected void onSuccess(Boolean aBoolean) throws Exception {
                            super.onSuccess(aBoolean);
                            chapterPopupWindow.dismiss();

                            Map<String, String> params = new HashMap<>();
                            params.put("title", modify + "章");

                            StatUploadHelper.addToDB(getMySR(ActionType.click, "选择养肥章节_item", params));

                            ToastUtil.show(BookFeedListActivity.this, bf.getBook().getBookTitle() + " 养肥章节数设置为" + modify);
                        }
                    }.execute();
                } else {
                    chapterPopupWindow.dismiss();
                }
            }
        });
        // Options are rebuilt on every call with five values. The one equal to the stored count is
        // preselected, so 30 checks the third, and a count outside these five leaves none checked.
        chapterSettingAdapter.clearItems();
        chapterSettingAdapter.addItem(new NewAdapterItem(10, new SelectedStatus(number == 10)));
        chapterSettingAdapter.addItem(new NewAdapterItem(20, new SelectedStatus(number == 20)));
        chapterSettingAdapter.addItem(new NewAdapterItem(30, new SelectedStatus(number == 30)));
        chapterSettingAdapter.addItem(new NewAdapterItem(50, new SelectedStatus(number == 50)));
        chapterSettingAdapter.addItem(new NewAdapterItem(100, new SelectedStatus(number == 100)));
        popChapterListView.setAdapter(chapterSettingAdapter);

        chapterSettingAdapter.notifyDataSetChanged();

        chapterPopupWindow.showAtLocation(getGlobalView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Keeps a single selection by unchecking the first checked option and checking the clicked
     * one; clicking position 4 selects 100.
     */
    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
        Logger.e(tag, "click " + i);

        for (NewAdapterItem item : chapterSettingAdapter.getItems()) {
            SelectedStatus st = (SelectedStatus) item.getState();
            if (st.isChecked()) {
                st.setChecked(false);
                break;
            }
        }
        NewAdapterItem item = chapterSettingAdapter.getItem(i);
        SelectedStatus st = (SelectedStatus) item.getState();
        st.setChecked(true);
        chapterSettingAdapter.notifyDataSetChanged();
    }

    /**
     * 需不需要弹出引导窗口
     */
    public void needPopFeedPoolGuide() {
        // The shown flag is set right after the guide appears, so it appears at most once. Loading
        // waits until the guide is dismissed.
        if (!UserManager.isFeedPoolGuideShown()) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_feed_pool_guide, null, false);

            int w = SupperApplication.getScreenWidth();
            int h = SupperApplication.getScreenHeight();
            guidePopupWindow = new PopupWindow(view, w, h, false);
            View contentLayout = view.findViewById(R.id.pop_feed_pool_guide_ll);
            contentLayout.setPadding(0, DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 78), 0, 0);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guidePopupWindow.dismiss();
                }
            });

            guidePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getDataFromLocal();
                }
            });
            // Disabling clipping lets the screen-sized popup extend past the window's bounds, so
            // it can cover the status bar area.
            guidePopupWindow.setClippingEnabled(false);
            guidePopupWindow.showAtLocation(bookListView, Gravity.NO_GRAVITY, 0, 0);
            UserManager.setFeedPoolGuideShown(true);
        } else {
            getDataFromLocal();
        }
    }

    /**
     * Loads pool books in the background and appends them to the adapter without clearing it. An
     * empty or null result shows the empty view and hides the edit button.
     */
    private void getDataFromLocal() {
        new BookFeedPoolInListTask(this) {
            @Override
            protected void onSuccess(List<BookFeed> bookFeedList) throws Exception {
                super.onSuccess(bookFeedList);
                Logger.e("BookFeedPoolInListTask==>onSuccess", (bookFeedList == null ? 0 : bookFeedList.size()) + "");
                if (bookFeedList == null || bookFeedList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.GONE);
                    return;
                }

                rightTextView.setVisibility(View.VISIBLE);

                for (BookFeed bf : bookFeedList) {
                    // New rows start unchecked with checkboxes hidden, so selectedCount is 0 after
                    // loading.
                    BookFeedListStatus st = new BookFeedListStatus(false, false);
                    feedPoolAdapter.addItem(bf, st);
                }

                feedPoolAdapter.notifyDataSetChanged();

                selectedCount = feedPoolAdapter.getCheckedCount();
            }
        }.execute();
    }
}
