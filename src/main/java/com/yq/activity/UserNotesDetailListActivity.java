/*
 * Shows every note saved for one book, passed in through the launching intent, as a swipeable list
 * with a share header filled from the book's cover, title and author. Notes come from
 * UserNotesLoadByBookIdTask, which fills the shared adapter and then sets whether the export icon
 * is visible. Swiping a row and confirming the dialog runs DeletePageInfoPositionRecordTask,
 * notifies the notes list screen and reloads the list without a server fetch. The action bar icon
 * exports the loaded items through ExportNotesTask and hands the resulting file to a mail app
 * chosen by the user.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.adapter.UserNotesDetailAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.PageInfoPositionRecord;
import com.yq.service.SettingService;
import com.zalratec.task.DeletePageInfoPositionRecordTask;
import com.zalratec.task.ExportNotesTask;
import com.zalratec.task.UserNotesLoadByBookIdTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dialog.ChoiceDialog;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.FileUtils3;
import text.StringUtils;
import text.ToastUtil;

public class UserNotesDetailListActivity  extends SupperActivity   implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Stores the book under the key "tempBook", the same key onActionBarCreate reads back, so the
     * two must change together.
     */
    public static Intent createIntent(Context ctx, PageInfoPositionRecordDao.TempSampleBook bk) {
        Intent intent = new Intent(ctx, UserNotesDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tempBook",bk);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected int getContentView() {
        return R.layout.act_user_notes_detail;
    }

    @InjectView(R.id.act_user_notes_detail_list)
    SwipeMenuListView listView;

    @InjectView(R.id.layout_reader_share_ban_shi_book_cover)
    ImageView coverImage;
    @InjectView(R.id.layout_reader_share_ban_shi_book_title_chapter)
    TextView titleChapterText;
    @InjectView(R.id.layout_reader_share_ban_shi_book_chapter)
    TextView chapterText;
    @InjectView(R.id.layout_reader_share_ban_shi_book_qr_code)
    ImageView qrCodeImage;
    private ImageView sendEmailIcon;
    private PageInfoPositionRecordDao.TempSampleBook book;

    private UserNotesDetailAdapter adapter;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // The book field is assigned only here; the list load and fillShareInfo both return early
        // while it is null, and the title falls back to a fixed string.
        book = (PageInfoPositionRecordDao.TempSampleBook) getIntent().getExtras().getSerializable("tempBook");
        String title =book == null?"笔记详情":book.getBookTitle();
        ActionBarMenu menu = new ActionBarMenu(title);
        ArrayList<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<>();
        // The menu holds this single icon, so it is the only clickable item this screen adds;
        // checkSendEmailVisiable later hides it when the list is empty.
        sendEmailIcon = getTopImageView(this,R.drawable.icon_user_note_send_email);
        ActionBarMenu.ActionBarMenuItem item = new ActionBarMenu.ActionBarMenuItem(sendEmailIcon);
        item.setClickable(true);
        items.add(item);


        menu.setItems(items);
        return menu;
    }

    @Override
    public void onActionBarClick(View v) {
        // Every click routed here after the base handling logs the export event and starts
        // sendEmail.
        super.onActionBarClick(v);
        Analytics.onEvent("My_Note_Click","导出笔记");
        sendEmail();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Padding is applied only if the icon already exists; with dip2px(10) = p, left is p/2,
        // top and bottom p, right p + p/2, e.g. 10, 20, 30, 20 pixels at density 2.
        if (sendEmailIcon !=null){
            int paddingLeftTop = DensityUtil.dip2px(this,10);
            sendEmailIcon.setPadding(paddingLeftTop/2,paddingLeftTop,paddingLeftTop+paddingLeftTop/2,paddingLeftTop);
        }

        adapter = new UserNotesDetailAdapter(this);
        listView.setAdapter(adapter);
        listView.setMenuCreator(swipeMenuCreator);
        //点击侧滑item事件监听
        listView.setOnMenuItemClickListener(swipeMenuItemClickListener);
        listView.setOnItemClickListener(this);

        // First load shows the progress dialog and asks the task to load from the server as well.
        LoadPageInfoPositionRecordList(true,true);

        fillShareInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.destroy();
        }

        // Clears the image view before the bitmaps are recycled below, so the view no longer holds
        // a drawable when they are freed.
        qrCodeImage.setImageDrawable(null);

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        recycleBitmap(cachedBitmap);
        recycleBitmap(shareBitmap);

    }

    Bitmap shareBitmap = null;

    /**
     * Deletes one note record; when DeleteBook is true the task may also remove the book entry, in
     * which case a successful result closes this screen.
     */
    private void deletePageInfoPositionRecord(String Id, boolean DeleteBook, String bkFrom) {

        new DeletePageInfoPositionRecordTask(this, Id, DeleteBook, bkFrom) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在删除...");
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // The notes list screen is told about the change on every completed delete,
                // whether the result was true or false.
                sendNotesChangeEvent();

                boolean isDeleteBook = getDeleteBook();
                // In the delete-book case the dialog is closed here because finish() may follow;
                // onFinally skips closing it for that case so it is closed only once.
                if (isDeleteBook) {
                    closeProgressDialog();
                    if (aBoolean) {
                        //如果删除这个笔记 却把book记录删除了，那么此笔记界面就要关闭
                        ToastUtil.show(getContext(), "删除成功");
                        finish();
                    } else {
                        ToastUtil.show(getContext(), "删除失败");
                    }
                } else {
                    if (aBoolean) {
                        ToastUtil.show(getContext(), "删除成功");
                    } else {
                        ToastUtil.show(getContext(), "删除失败");
                    }

                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                boolean isDeleteBook = getDeleteBook();
                if (!isDeleteBook) {
                    closeProgressDialog();
                }
                if (adapter != null) {
                    // Reloads without a progress dialog and without the server, so the list
                    // reflects the local state after the delete.
                    LoadPageInfoPositionRecordList(false,false);
                }
            }
        }.execute();
    }

    /**
     * Receives item state changes from adapter rows; only click type 1 (share) is acted on, and
     * only when a book is loaded.
     */
    private final ItemStateListener adapterItemStateChangeListener = new ItemStateListener() {
        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            if (adapter != null && adapter.getCount() > 0) {
                PageInfoPositionRecord record = (PageInfoPositionRecord) item.getData();
                switch (record.getClickType()) {
                    case 1://分享
                        if (book != null){
                            handleItemShare(record, v);
                            Analytics.onEvent("My_Note_Click","分享");
                        }
                        break;
                }
            }
        }
    };

    private void handleItemShare(PageInfoPositionRecord record, View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        if (book == null) {
            return;
        }
    }

    /**
     * Does nothing without a book; otherwise it replaces the adapter contents with the task's
     * result, and onFinally refreshes the view and export icon even when loading fails.
     */
    private void LoadPageInfoPositionRecordList(final boolean showProgressBar, final boolean isLoadServer) {

        if (book == null) {
            return;
        }

        new UserNotesLoadByBookIdTask(this, book, isLoadServer) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (showProgressBar) {
                    showProgressDialog("正在加载...");
                }
            }


            @Override
            protected void onSuccess(List<PageInfoPositionRecord> pageInfoPositionRecords) throws Exception {
                super.onSuccess(pageInfoPositionRecords);

                // Clearing first means a null or empty result leaves the list empty rather than
                // showing stale notes.
                adapter.clearItems();
                if (pageInfoPositionRecords != null && pageInfoPositionRecords.size() != 0) {

                    for (PageInfoPositionRecord record : pageInfoPositionRecords) {
                        // Each record yields two adapter items: the record itself marked
                        // scrollable, then a copy built from its fields with false as the fifth
                        // constructor argument, so 3 records give 6 rows.
                        record.setCanScroll(true);
                        adapter.addItem(record, null, adapterItemStateChangeListener);
                        PageInfoPositionRecord copyRecord = new PageInfoPositionRecord(record.getRid(),
                                record.getBookId(), record.getBookTitle(), record.getBookAuthor(),
                                false, record.getRemarksText(), record.getOriginalText(),
                                record.getActionType(), record.getCreateTime(),record.getBookFrom());
                        adapter.addItem(copyRecord, null, adapterItemStateChangeListener);
                    }
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                adapter.notifyDataSetChanged();

                checkSendEmailVisiable();
                if (showProgressBar) {
                    closeProgressDialog();
                }

                // No extra step is taken for local-only reloads.
                if (!isLoadServer) {
                }
            }
        }.execute();
    }

    /**
     * Visibility follows the adapter count, which counts both items added per record, so the icon
     * shows whenever at least one record loaded.
     */
    private void checkSendEmailVisiable() {
        if (adapter.getCount() < 1) {
            sendEmailIcon.setVisibility(View.GONE);
        } else {
            sendEmailIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The delete runs only if the user confirms; cancelling leaves the list untouched.
     */
    private void showDeleteDialog(final String Id, final boolean IsDeleteBook, final String bkFrom) {
        showChoiceDialog(this, "清除提示", "是否清除当前笔记?", null, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle params) {
                deletePageInfoPositionRecord(Id, IsDeleteBook, bkFrom);
            }

            @Override
            public void onCancel(Bundle params) {
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // Rows whose adapter view type is not 0 get no swipe menu at all.
            if (menu.getViewType() != 0) {
                return;
            }
            //第一个menu 删除
            SwipeMenuItem deleteItem = new SwipeMenuItem(UserNotesDetailListActivity.this);
            // A single delete action 75dp wide, with its title split over two lines to fit the
            // narrow column.
            deleteItem.setWidth(DensityUtil.dip2px(UserNotesDetailListActivity.this, 75));
            deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.col_ff6565)));
            deleteItem.setTitle("删\n除");
            deleteItem.setTitleColor(Color.rgb(255, 255, 255));
            deleteItem.setTitleSize(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            menu.addMenuItem(deleteItem);
        }
    };


    private SwipeMenuListView.OnMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (adapter != null) {
                // Reads the record from the row that was swiped and always passes false for
                // deleting the book, so swipe deletes remove only that note.
                NewAdapterItem newAdapterItem = adapter.getItem(position);
                PageInfoPositionRecord record = (PageInfoPositionRecord) newAdapterItem.getData();
                showDeleteDialog(record.getRid(), false, record.getBookFrom());
                Analytics.onEvent("My_Note_Click","删除");
                return true;
            }

            return false;
        }
    };

    private void sendNotesChangeEvent() {
        // Addressed from this screen's location to UserNotesListActivity's location, carrying
        // EVENT_NOTES_CHANGED.
        BaseEvent evt = new BaseEvent(getLocation(), findLocation(UserNotesListActivity.class));
        evt.setWhat(SettingService.EVENT_NOTES_CHANGED);
        sendEvent(evt);
    }


    private void sendEmail() {
        // With no adapter or no rows the user only sees a toast and no task runs.
        if (adapter == null || adapter.getCount() < 1) {
            ToastUtil.show(this, "暂无可导出笔记！");
        } else {
            // Passes all adapter items, including both items built for each record, to the export
            // task.
            ArrayList<NewAdapterItem> items = adapter.getItems();

            new ExportNotesTask(this, items) {
                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    showProgressDialog("正在处理笔记...");
                }

                @Override
                protected void onSuccess(String s) throws Exception {
                    super.onSuccess(s);

                    // The task's result s is treated as the path of the exported file; both the
                    // generated text and that file must exist before a mail intent is built.
                    if (StringUtils.isEmpty(getEmailContent())) {
                        ToastUtil.show(getContext(), "文件内容为空!");
                        return;
                    }
                    if (!FileUtils3.fileExist(s)) {
                        ToastUtil.show(getContext(), "附件不存在!");
                        return;
                    }

                    Intent Email = new Intent(
                            Intent.ACTION_SENDTO);

                    File file = new File(s);
                    // The attachment is passed as a file Uri under EXTRA_STREAM, and the subject
                    // is built as <<title>>的笔记(author) from the loaded book.
                    Email.setType("application/octet-stream");

                    //添加附件
                    Email.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.fromFile(file));

                    //主题
                    Email.putExtra(Intent.EXTRA_SUBJECT, "<<" + book.getBookTitle() + ">>的笔记(" + book.getBookAuthor() + ")");
                    //内容
                    Email.putExtra(Intent.EXTRA_TEXT,
                            "笔记导出，请查收附件!");


                    // If no activity resolves the intent, the user is told with a toast when
                    // isSelfDestoryed() is true and with a confirm dialog otherwise, and the
                    // chooser is never opened.
                    if (!(isInstalled(UserNotesDetailListActivity.this, Email))) {
                        if (isSelfDestoryed()) {
                            ToastUtil.show(UserNotesDetailListActivity.this, "没有应用可执行此操作!");
                        } else
                            showConfirmDialog(UserNotesDetailListActivity.this, "", "没有应用可执行此操作!", "OK", null, null);
                        return;
                    }

                    //调用第三方发送邮件
                    startActivity(Intent.createChooser(Email, "请选择邮件发送软件"));
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    closeProgressDialog();
                }
            }.execute();
        }
    }

    /**
     * 用来判断手机上是否安装了能匹配intent的程序。
     *
     * @return true：能匹配；false：不能匹配。
     */
    public boolean isInstalled(Context context, Intent intent) {
        // Queries activities with MATCH_DEFAULT_ONLY; a null or empty list gives false, while any
        // exception thrown by the query is swallowed and the method then returns true.
        try {
            List<ResolveInfo> resIn = context.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (null == resIn)
                return false;
            if (0 >= resIn.size())
                return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 回收bitmap
     */
    private void recycleBitmap(Bitmap bmp) {
        // The null and isRecycled guard means calling this twice on the same bitmap does nothing
        // the second time.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Fills the share header: the cover is loaded from the book's generic cover URL into
     * coverImage, and the title and author go into the two text views.
     */
    private void fillShareInfo() {
        if (book == null) {
            return;
        }
        ImageLoaderUtil.loadImage(book.getGenericBookCoverURL(), book, coverImage);
        titleChapterText.setText(book.getBookTitle());
        chapterText.setText(book.getBookAuthor());
    }

    private Bitmap cachedBitmap = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
