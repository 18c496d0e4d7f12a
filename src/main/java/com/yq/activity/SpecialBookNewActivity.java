/*
 * Lets the user compose a new book list from a title, a description and at least three books, then
 * submits it. The chosen books live in bookMap, keyed by book ID, and it is the only source for
 * the list. Add and remove events reaching executeEvent update the map on the UI thread and
 * rebuild the adapter from it, while swipe-to-delete removes from both the adapter and the map.
 * The add buttons open the search screen with the map attached, and its result only toggles the
 * footer against the empty-state layout. Submitting validates the inputs, serialises the book IDs
 * to JSON and runs CreateBookSeriesTask.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.adapter.SpecialBookNewAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;
import com.app.model.Book2;
import com.yq.task.specialbook.CreateBookSeriesTask;
import com.app.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

import dialog.ChoiceDialog;
import text.DensityUtil;
import text.StringUtils;
import text.ToastUtil;

public class SpecialBookNewActivity extends SupperActivity implements View.OnClickListener {

    public static final String TAG = SpecialBookNewActivity.class.getName();

    @InjectView(R.id.act_special_book_new_root)
    LinearLayout rootLayout;
    //* 返回按钮
    @InjectView(R.id.act_special_book_new_back)
    View backView;
    //* 发布新书单
    @InjectView(R.id.act_special_book_new_submit)
    View submitView;
    //* 书单名称
    @InjectView(R.id.act_special_book_new_edit_name)
    EditText bookNameEdit;
    //* 书单列表
    @InjectView(R.id.act_special_book_new_swipe_list)
    SwipeMenuListView swipeListView;
    //* 添加书籍布局
    @InjectView(R.id.act_special_book_new_add_layout)
    View addLayout;
    //* 添加书籍按钮
    @InjectView(R.id.act_special_book_new_add_btn)
    View addButton;


    private LinearLayout footerLayout;
    //* 描述输入框
    private EditText descriptionEdit;
    //* 添加书籍按钮
    private View addButtonView;

    private SpecialBookNewAdapter adapter;

    /**
     * Holds the chosen books, one entry per book ID, so adding the same book twice has no effect.
     * It may be null until onCreate runs, which is why executeEvent creates it lazily.
     */
    private HashMap<String, Book2> bookMap;

    //* 列表滑动菜单创建监听
    private final SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // Builds one red delete action, 40dp wide with 15dp vertical padding. The title's
            // newline stacks its two characters vertically to fit the narrow width.
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    SpecialBookNewActivity.this);
            deleteItem.setWidth(DensityUtil.dip2px(SpecialBookNewActivity.this, 40));
            deleteItem.setBackground(new ColorDrawable(0xffef6262));
            int padding = DensityUtil.dip2px(SpecialBookNewActivity.this, 15);
            deleteItem.setPadding(0, padding, 0, padding);
            deleteItem.setTitleSize(13);
            deleteItem.setTitleColor(0xFFFFFFFF);
            deleteItem.setTitle("删\n除");
            menu.addMenuItem(deleteItem);
        }
    };

    //* 列表滑动菜单点击监听
    private final SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // The position comes from the swipe list and goes straight to the adapter. When the
            // adapter returns no item, the map is left as it is.
            NewAdapterItem item = adapter.removeItem(position);
            adapter.notifyDataSetChanged();
            if (item == null) {
                return true;
            }
            Book2 book = (Book2) item.getData();
            // Removing the book from the map as well keeps a later refreshListView from bringing
            // the deleted row back.
            if (bookMap.containsKey(book.getBookID())) {
                bookMap.remove(book.getBookID());
            }
            return true;
        }
    };

    /**
     * Set while a create request is in flight and cleared in onFinally, so repeated taps on submit
     * start only one task.
     */
    private boolean submitting = false;

    /**
     * Makes the step-end analytics event fire at most once per activity instance, even across
     * several submit attempts.
     */
    private boolean stepEndReported = false;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, SpecialBookNewActivity.class);
        return i;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_special_book_new;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On devices that support a coloured status bar, the window is drawn under a transparent
        // bar, so the root is padded by the bar height to keep content visible.
        if (Analytics.supportsStatusBarColor()) {
            rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must run before the click listeners are set, because it creates addButtonView, and
        // before setAdapter, since older ListView versions reject header views added after an
        // adapter.
        addHeaderAndFooter();

        bookMap = new HashMap<>();
        adapter = new SpecialBookNewAdapter(this);
        swipeListView.setAdapter(adapter);

        swipeListView.setMenuCreator(menuCreator);
        swipeListView.setOnMenuItemClickListener(menuItemClickListener);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        addButtonView.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17, the search screen, is handled, and the returned Intent is not
        // read. The current size of bookMap alone decides whether the footer add button or the
        // empty-state add layout is shown.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (bookMap.size() > 0) {
                footerLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                swipeListView.setHeaderDividersEnabled(true);
                swipeListView.setFooterDividersEnabled(true);
            } else {
                footerLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                swipeListView.setHeaderDividersEnabled(false);
                swipeListView.setFooterDividersEnabled(false);
            }
        }
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (null == evt) return;
        if (null == evt.getData()) return;
        // Only events carrying a Book2 are acted on; everything else is left to the superclass.
        if (!(evt.getData() instanceof Book2)) return;
        if (null == bookMap) bookMap = new HashMap<>();
        final Book2 book = (Book2) evt.getData();

        if (evt.getWhat() == SettingService.EVENT_ADD_SPECIAL_BOOK) {
            //* 添加书籍
            postRunOnUi(new UITask() {
                @Override
                public void run() {

                    String bookID = book.getBookID();
                    // Refreshing only when the map actually changes means duplicate adds and
                    // removals of absent IDs cost nothing.
                    if (!bookMap.containsKey(bookID)) {
                        bookMap.put(bookID, book);
                        refreshListView();
                    }
                }
            });
        } else if (evt.getWhat() == SettingService.EVENT_REMOVE_SPECIAL_BOOK) {
            //* 删除书籍
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    String bookID = book.getBookID();
                    if (bookMap.containsKey(bookID)) {
                        bookMap.remove(book.getBookID());
                        refreshListView();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            showGiveUpDialog();
        } else if (v == submitView) {
            startIssueNewSpecial();
        } else if (v == addButtonView || v == addButton) {
            Intent intent = SpecialBookSearchActivity.createIntent(this);
            // Passes the current selection to the search screen so it can see which books are
            // already chosen.
            intent.putExtra("data", bookMap);
            startActivityForResult(intent, 17);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first key-down, so holding Back does not stack
        // several dialogs. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showGiveUpDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the case where the activity is destroyed before onCreate assigned the
        // adapter.
        if (adapter != null) {
            adapter.destroy();
        }
    }

    private void addHeaderAndFooter() {
        // The description field becomes the list's header, so it scrolls together with the chosen
        // books. It uses 15dp text, a 140dp height cap and 20dp side and bottom padding.
        descriptionEdit = new EditText(this);
        descriptionEdit.setOnClickListener(this);
        descriptionEdit.setBackgroundDrawable(null);
        descriptionEdit.setGravity(Gravity.START);
        descriptionEdit.setMaxEms(200);
        descriptionEdit.setMaxHeight(DensityUtil.dip2px(this, 140));
        descriptionEdit.setLineSpacing(DensityUtil.dip2px(this, 5), 1);
        int pad = DensityUtil.dip2px(this, 20);
        descriptionEdit.setPadding(pad, 0, pad, pad);
        descriptionEdit.setTextColor(0xff353c46);
        descriptionEdit.setHintTextColor(0xff919191);
        descriptionEdit.setHint("介绍一下你的书单");
        descriptionEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        swipeListView.addHeaderView(descriptionEdit);

        // Prepares the inherited inflater used further down.
        loadInflater();

        footerLayout = new LinearLayout(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLayout.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 15), 0, DensityUtil.dip2px(this, 7));
        footerLayout.setLayoutParams(params);
        // When inflate is given a root, it attaches the layout to that root and returns the root
        // itself. addButtonView is therefore footerLayout, and a tap anywhere in the footer opens
        // the search screen.
        addButtonView = inflater.inflate(R.layout.layout_special_new_add_btn, footerLayout);
        // The footer starts hidden and is shown only once onActivityResult finds books in the map.
        footerLayout.setVisibility(View.GONE);

        swipeListView.addFooterView(footerLayout);
    }

    private void refreshListView() {
        if (adapter == null) {
            return;
        }
        // The adapter is rebuilt from scratch, and the rows follow HashMap iteration order, not
        // the order in which books were added.
        adapter.clearItems();
        for (Book2 book2 : bookMap.values()) {
            adapter.addItem(book2, null);
        }
        adapter.notifyDataSetChanged();
    }

    private void startIssueNewSpecial() {
        final String title = bookNameEdit.getText().toString();
        final String description = descriptionEdit.getText().toString();
        // Checks run in this order and stop at the first failure. For example, a one-character
        // title shows the minimum-length toast, while "ab" passes. A four-character description
        // fails and five passes. Fewer than three books blocks submission.
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(this, "书单名不能为空！");
            return;
        }
        if (StringUtils.isEmpty(description)) {
            ToastUtil.show(this, "书单简介不能为空！");
            return;
        }
        if (title.length() < 2) {
            ToastUtil.show(this, "书单名至少2个字！");
            return;
        }
        if (description.length() < 5) {
            ToastUtil.show(this, "书单简介至少5个字！");
            return;
        }
        if (bookMap == null || bookMap.size() < 3) {
            ToastUtil.show(this, "至少添加3本书籍！");
            return;
        }
        // The input checks run before this flag, so a second tap during a request still shows
        // validation toasts but starts no new task.
        if (submitting) return;
        submitting = true;

        List<HashMap<String, String>> books = new ArrayList<>();

        HashMap<String, String> map = null;
        // Each book becomes an object such as {"bookID":"<id>","status":"1"}, so three chosen
        // books give a JSON array of three such objects.
        for (String bookID : bookMap.keySet()) {
            map = new HashMap<>();
            map.put("bookID", bookID);
            map.put("status", "1");
            books.add(map);
        }

        Gson gson = new Gson();
        final String bookIDList = gson.toJson(books);
        if (!stepEndReported) {
            MobclickAgent.onEventValue(this, "SPECIAL_BOOK_CREATE_STEP_END", new HashMap<String, String>(), 1);
            stepEndReported = true;
        }
        new CreateBookSeriesTask(this, title, description, bookIDList, null) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (aBoolean) {
                    // The application context is used because the activity finishes right after,
                    // so the toast is not tied to a closing window.
                    ToastUtil.show(SupperApplication.getInstance(), "书单发布成功，审核中，请稍后查看！", Toast.LENGTH_LONG);
                    MobclickAgent.onEventValue(SupperApplication.getInstance(), "SPECIAL_BOOK_CREATE_STEP_SUC", new HashMap<String, String>(), 1);
                    SpecialBookNewActivity.this.finish();
                } else {
                    ToastUtil.show(SupperApplication.getInstance(), "发布失败，稍后重试！");
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs on success and on failure, re-enabling submission and closing the progress
                // dialog that onPreExecute opened.
                submitting = false;
                SpecialBookNewActivity.this.closeProgressDialog();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                SpecialBookNewActivity.this.showProgressDialog("请稍后...");
            }
        }.execute();

        // Recorded right after the asynchronous task starts, before its outcome is known, with the
        // book count as text, e.g. "书籍数量 = 3".
        map = new HashMap<>();
        map.put("BookList_Done", "书籍数量 = " + bookMap.size());
        Analytics.onEvent(this, "BookList_Done", map);

    }

    private void showGiveUpDialog() {
        // Confirmation is asked only when books have been chosen; with no books the screen closes
        // at once, even if a title or description was typed.
        if (bookMap != null && bookMap.size() > 0) {
            showChoiceDialog(this, "提示", "确定要放弃发表该书单吗？", null,
                    new ChoiceDialog.ChoiceCallback() {
                        @Override
                        public void onOK(Bundle params) {
                            // Closing happens only through onOK; onCancel leaves the screen open
                            // with its contents untouched.
                            finish();
                        }

                        @Override
                        public void onCancel(Bundle params) {
                        }
                    }, "取消", "放弃");
        } else {
            finish();
        }
    }

}
