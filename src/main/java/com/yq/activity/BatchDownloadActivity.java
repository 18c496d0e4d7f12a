/*
 * Shows an online book's chapters in expandable groups of fifty, lets the user check chapters and
 * buy and download them. onCreate wires the list and loads the chapter list in a background task.
 * showChapters then rebuilds the groups, marking chapters already saved on the device and
 * expanding the group that holds the reader's chapter. Each check or uncheck calls
 * onSelectionChanged, which recomputes the count and price from the adapter's states. download
 * hands the checked chapters to BatchDownloadAllTask and rebuilds the list afterwards.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.model.BatchDownloadGroup;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.BatchDownloadAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.service.SettingService;
import com.zalratec.task.BatchDownloadAllTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.error.GeneralException;
import app.holder.BatchDownloadChildStatus;
import app.holder.BatchDownloadGroupStatus;
import app.net.BookService;
import roboguice.inject.InjectView;
import text.StringUtils;
import text.ToastUtil;

/**
 * 批量下载: the chapters of an online book, in groups of fifty (第1-50章 ...), opened from the
 * reader at the chapter being read. Chapters already on the device show as downloaded; the user
 * checks chapters or whole groups and downloads them, buying the paid ones with gold
 * (BatchDownloadAllTask; too little gold opens the recharge page).
 */
public class BatchDownloadActivity extends SupperActivity implements View.OnClickListener {

    /** Chapters per group. */
    static final int GROUP_SIZE = 50;

    /**
     * Injected by RoboGuice and used only by loadChapters.
     */
    @Inject
    BookService bookService;

    @InjectView(R.id.act_batch_download_elv)
    ExpandableListView listView;
    @InjectView(R.id.act_batch_download_gold_tv)
    TextView goldView;
    @InjectView(R.id.act_batch_download_select_tv)
    TextView selectView;
    @InjectView(R.id.act_batch_download_btn)
    Button downloadButton;

    private BatchDownloadAdapter adapter;
    private Book2 book;
    /**
     * Holds the server's full chapter list in book order; group and child positions index into it.
     */
    private final List<OnlineChapterInfo> chapters = new ArrayList<>();
    /**
     * Set while a download task runs so a second tap on the button cannot start a parallel
     * purchase; cleared in the task's onFinally.
     */
    private boolean downloading;

    /** Opens the list at the chapter with this id. */
    public static Intent createIntent(Context ctx, Book2 book, String chapterId) {
        Intent intent = new Intent(ctx, BatchDownloadActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("chapter_id", chapterId);
        return intent;
    }

    /** Opens the list at the chapter with this index (0 for the first). */
    public static Intent createIntent(Context ctx, Book2 book, int chapterIndex) {
        Intent intent = new Intent(ctx, BatchDownloadActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("chapter_index", chapterIndex);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("批量下载");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_batch_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        book = (Book2) getIntent().getSerializableExtra("book");
        adapter = new BatchDownloadAdapter(this, "章", 0);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The expanded flag in the group's state mirrors the list view, so the adapter can
                // draw the group to match.
                adapter.getGroup(groupPosition).getState().setExpanded(true);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroup(groupPosition).getState().setExpanded(false);
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                AdapterItem2<OnlineChapterInfo, BatchDownloadChildStatus> item = adapter.getChild(group, child);
                // Chapters already on the device cannot be checked; tapping them does nothing.
                if (!item.getState().isFileExists()) {
                    item.getState().setChecked(!item.getState().isChecked());
                    onSelectionChanged();
                }
                // Returning true consumes the click, so the list does no default handling of the
                // child tap.
                return true;
            }
        });
        downloadButton.setText("下载");
        downloadButton.setOnClickListener(this);
        showGold();
        // The gold line is filled in before this check, so it shows even on the way out; without a
        // book there is nothing to list and the screen closes.
        if (book == null) {
            finish();
            return;
        }
        loadChapters();
    }

    /** Loads the book's chapters from the server and lists them in groups. */
    private void loadChapters() {
        showProgressDialog("");
        new BaseRoboAsyncTask<List<OnlineChapterInfo>>(this) {
            @Override
            protected List<OnlineChapterInfo> run() throws Exception {
                return bookService.getChapterInfoList(book.getBookID());
            }

            @Override
            protected void onSuccess(List<OnlineChapterInfo> list) throws Exception {
                chapters.clear();
                if (list != null) {
                    chapters.addAll(list);
                }
                showChapters();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(BatchDownloadActivity.this, "章节加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    /** The index of the chapter the reader was at: by id if given, else by index. */
    private int currentIndex() {
        // The id is looked for first, ignoring case; if it is missing or not found, the
        // chapter_index extra is used, and 0 if that is absent too.
        String id = getIntent().getStringExtra("chapter_id");
        if (StringUtils.isNotEmpty(id)) {
            for (int i = 0; i < chapters.size(); i++) {
                if (id.equalsIgnoreCase(chapters.get(i).getId())) {
                    return i;
                }
            }
        }
        return getIntent().getIntExtra("chapter_index", 0);
    }

    private void showChapters() {
        // Every item is dropped first, so this method can run again after a download without
        // duplicating groups.
        adapter.clear();
        int current = currentIndex();
        OnAdapterItemStateChangeListener<BatchDownloadGroup, BatchDownloadGroupStatus> groupListener =
                new OnAdapterItemStateChangeListener<BatchDownloadGroup, BatchDownloadGroupStatus>() {
                    @Override
                    public void onStateChanged(AdapterItem2<BatchDownloadGroup, BatchDownloadGroupStatus> item,
                                               View v, int... posIndex) {
                        boolean checked = item.getState().isChecked();
                        for (AdapterItem2<OnlineChapterInfo, BatchDownloadChildStatus> child : item.getData().getChildren()) {
                            if (!child.getState().isFileExists()) {
                                child.getState().setChecked(checked);
                            }
                        }
                        onSelectionChanged();
                    }
                };
        OnAdapterItemStateChangeListener<OnlineChapterInfo, BatchDownloadChildStatus> childListener =
                new OnAdapterItemStateChangeListener<OnlineChapterInfo, BatchDownloadChildStatus>() {
                    @Override
                    public void onStateChanged(AdapterItem2<OnlineChapterInfo, BatchDownloadChildStatus> item,
                                               View v, int... posIndex) {
                        onSelectionChanged();
                    }
                };
        // The group holding the reader's chapter; it stays 0 when that index falls outside the
        // list.
        int currentGroup = 0;
        for (int start = 0; start < chapters.size(); start += GROUP_SIZE) {
            // Groups cover [start, end] inclusive; with 120 chapters they are 0–49, 50–99 and
            // 100–119, titled 1–50, 51–100 and 101–120.
            int end = Math.min(start + GROUP_SIZE, chapters.size()) - 1;
            BatchDownloadGroup group = new BatchDownloadGroup();
            group.setStartIndex(start);
            group.setEndIndex(end);
            group.setStartTitle(String.valueOf(start + 1));
            group.setEndTitle(String.valueOf(end + 1));
            boolean all = true;
            for (int i = start; i <= end; i++) {
                OnlineChapterInfo chapter = chapters.get(i);
                boolean exists = isDownloaded(chapter);
                // The group counts as fully downloaded only if every one of its chapters is on the
                // device.
                all &= exists;
                // Each row's state is built from whether it is the reader's chapter and whether
                // its file is on the device.
                group.addItemChild(chapter, new BatchDownloadChildStatus(false, i == current, exists))
                        .setOnAdapterItemStateChangeListener(childListener);
            }
            group.setAllDownloaded(all);
            if (current >= start && current <= end) {
                // The group count before this group is added is the index this group is about to
                // get.
                currentGroup = adapter.getGroupCount();
            }
            adapter.addItemGroup(group, new BatchDownloadGroupStatus()).setOnAdapterItemStateChangeListener(groupListener);
        }
        adapter.notifyDataSetChanged();
        // An empty chapter list adds no groups, and expanding group 0 would then point at nothing.
        if (adapter.getGroupCount() > 0) {
            listView.expandGroup(currentGroup);
        }
        // The label and the list are refreshed from the newly built states, so a rebuilt list
        // shows an up-to-date count.
        onSelectionChanged();
    }

    private boolean isDownloaded(OnlineChapterInfo chapter) {
        File f = new File(PathUtil.getChapterFilePath(book.getBookID(), chapter.getId()));
        // A zero-length file counts as not downloaded, so a chapter whose save left an empty file
        // can be checked again.
        return f.isFile() && f.length() > 0;
    }

    /** The checked chapters not on the device yet, in book order. */
    private List<OnlineChapterInfo> getCheckedChapters() {
        // Walks groups and their children in order, so the result follows the book; downloaded
        // chapters are skipped even if a state left them checked.
        List<OnlineChapterInfo> checked = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (AdapterItem2<OnlineChapterInfo, BatchDownloadChildStatus> child : adapter.getGroup(g).getData().getChildren()) {
                if (child.getState().isChecked() && !child.getState().isFileExists()) {
                    checked.add(child.getData());
                }
            }
        }
        return checked;
    }

    /** Shows how many chapters are checked and what they cost. */
    private void onSelectionChanged() {
        List<OnlineChapterInfo> checked = getCheckedChapters();
        // The plain sum of the chapters' coin prices; R2aActivity.getPayInfo turns it, the
        // chapters and the book into the amount shown.
        int total = 0;
        for (OnlineChapterInfo c : checked) {
            total += c.getCoin();
        }
        // Nothing checked shows 0 without calling getPayInfo.
        int pay = checked.isEmpty() ? 0 : R2aActivity.getPayInfo(checked, total, book).getPayNum();
        selectView.setText("已选" + checked.size() + "章, 共需" + pay + "金币");
        adapter.notifyDataSetChanged();
    }

    private void showGold() {
        UserInfo user = UserManager.getCurrentUser();
        // Gold is rounded to a whole number for display; without a signed-in user both gold and
        // coupons show as 0.
        int gold = user == null ? 0 : Math.round(user.getAndroidGoldNum());
        int coupon = user == null ? 0 : user.getCoupon();
        goldView.setText("余额:" + gold + "金币 " + coupon + "书券");
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            download();
        }
    }

    /** Buys (where needed) and saves the checked chapters. */
    private void download() {
        final List<OnlineChapterInfo> checked = getCheckedChapters();
        // The empty check comes before the downloading guard, so a tap with nothing checked always
        // gets the prompt.
        if (checked.isEmpty()) {
            ToastUtil.show(this, "请选择要下载的章节");
            return;
        }
        if (downloading) {
            return;
        }
        // The flag is set before the task starts and cleared only in onFinally, which runs after
        // success or failure.
        downloading = true;
        showProgressDialog("正在下载...");
        new BatchDownloadAllTask(this, book, checked, 0) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                ToastUtil.show(BatchDownloadActivity.this, "下载完成");
                // Rebuilding re-reads each chapter's file from disk, so the bought chapters now
                // show as downloaded; the gold line is refreshed because it was spent.
                showChapters();
                showGold();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Any GeneralException is taken to mean too little gold, and the recharge screen
                // is opened; other errors show their message or a generic failure text.
                if (e instanceof GeneralException) {
                    ToastUtil.show(BatchDownloadActivity.this, "余额不足,请充值");
                    startActivity(R1Activity.createIntent(BatchDownloadActivity.this, "批量下载"));
                } else {
                    ToastUtil.show(BatchDownloadActivity.this, e.getMessage() == null ? "下载失败" : e.getMessage());
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                downloading = false;
                closeProgressDialog();
            }
        }.execute();
    }

    /** After a recharge the gold shown is refreshed (GGPayUtil sends EVENT_REFRESH). */
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.EVENT_REFRESH) {
            // The refresh is posted as a UI task because it updates views.
            postRunOnUi(new UITask(this, evt) {
                @Override
                public void run() {
                    showGold();
                    onSelectionChanged();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter may not exist if the screen closes before onCreate creates it.
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
