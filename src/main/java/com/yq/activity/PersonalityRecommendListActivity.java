/*
 * Shows a pull-to-refresh list of recommended books for the current user and sends the user to the
 * custom recommendation form when their stored form flag is empty or "false". onCreate wires the
 * list, then runs a first load with a progress dialog. Top refresh reloads and replaces the items,
 * and bottom refresh appends to them. A shared loading flag drops new requests while a task runs,
 * and the task's onFinally clears it. Returning from the form re-checks the flag and closes this
 * screen if the form is still unfinished.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.adapter.PRListAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.UserInfo;
import com.app.model.Book2;
import com.yq.service.SettingService;
import com.zalratec.task.loadUserCategoryBooksTask;
import com.app.util.UserManager;
import app.holder.base.ScrollListener;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class PersonalityRecommendListActivity extends SupperActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, ScrollListener {

    /**
     * Explicit intent with no extras, so it only opens this screen.
     */
    public static Intent createIntent(final Context ctx) {
        return new Intent(ctx, PersonalityRecommendListActivity.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // Title plus a single clickable image item, which leads to the custom form through
        // onActionBarClick.
        ActionBarMenu menu = new ActionBarMenu("私人书坊");
        List<ActionBarMenu.ActionBarMenuItem> itemList = new ArrayList<ActionBarMenu.ActionBarMenuItem>();
        ActionBarMenu.ActionBarMenuItem menuItem = new ActionBarMenu.ActionBarMenuItem(getTopImageView(this,
                R.drawable.icon_pr_custom));
        menuItem.setClickable(true);
        itemList.add(menuItem);
        menu.setItems(itemList);
        return menu;
    }

    @Override
    public void onActionBarClick(View v) {
        // Every click that reaches here opens the form, whatever view v is, and it uses no request
        // code, so checkNeedFinish does not run afterwards.
        super.onActionBarClick(v);
        //个性推荐自定义表单界面
        startActivity(PersonalityRecommendCustomActivity.createIntent(this));
    }

    @Override
    protected int getContentView() {
        return R.layout.act_pr_list;
    }

    @InjectView(R.id.act_pr_suspension_button)
    View suspensionButton;
    @InjectView(R.id.fg_book_list_all_retry)
    View retryView;
    @InjectView(value = R.id.act_pr_list_view)
    PullToRefreshListView listView;
    PRListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检察是否需要跳转到个性推荐自定义页面，是就跳转
        checkJumpToCustomAct();

        suspensionButton.setOnClickListener(this);
        retryView.setOnClickListener(this);

        // Only this activity is registered, so its onScroll alone drives the suspension button.
        ArrayList<ScrollListener> scrollListener = new ArrayList<ScrollListener>();
        scrollListener.add(this);
        adapter = new PRListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollStateChangedListenerList(scrollListener);

        // First load is a reload shown with a progress dialog.
        loadUserPersonalityRecommendData(true, true);
        addStatistics(this);
    }


    @Override
    public void onTopRefresh() {
        // Pull-down reloads without a dialog; old items are cleared only if new books arrive.
        loadUserPersonalityRecommendData(true, false);
    }

    @Override
    public boolean onBottomRefresh() {
        // Returns true even when a running load makes this request a no-op; that task's onFinally
        // still ends the bottom indicator.
        loadUserPersonalityRecommendData(false, false);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position counts header rows; with one header, position 3 gives index 2, and taps on a
        // header give a negative index and are ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0)
            return;
        Book2 mRecommendedBook = adapter.getItem(index).getData();
        if (mRecommendedBook == null)
            return;
        startActivity(BookDetailsActivity.createIntent(this, mRecommendedBook.getBookID(), mRecommendedBook.getBookTitle(), getClass()
                .getSimpleName()));
    }

    @Override
    public void onClick(View v) {
        if (v == retryView) {
            retryView.setVisibility(View.GONE);
            // Clearing the flag first lets this tap start a load even while loading is set.
            loading = false;
            loadUserPersonalityRecommendData(true, true);
        } else if (v == suspensionButton) {
            // Once back at the top, onScroll keeps the button hidden until the first visible item
            // passes 5.
            listView.smoothScrollToPosition(0);
            suspensionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        // A settings change triggers a full reload with the dialog.
        if (evt.getWhat() == SettingService.EVENT_PR_SETTING_CHANGED) {
            loadUserPersonalityRecommendData(true, true);
        }
    }

    //标识是否正在加载数据
    private boolean loading = false;

    private void loadUserPersonalityRecommendData(final boolean isReload, final boolean showDialog) {
        if (loading)
            return;
        // onPreExecute sets loading, onSuccess hands the books to showBooks, and onFinally resets
        // the flag and the list indicators.
        new loadUserCategoryBooksTask(this) {

            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                showBooks(books);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loading = true;
                if (showDialog) {
                    showProgressDialog("正在加载...");
                }
            }

            protected void showBooks(List<Book2> books) throws Exception {
                // The base success handling runs here, because the onSuccess override only
                // delegates to this method.
                super.onSuccess(books);
                // An empty or null result shows the retry view and leaves existing items
                // untouched, even on a reload.
                if (books == null || books.size() == 0) {
                    retryView.setVisibility(View.VISIBLE);
                    return;
                }
                // Reload replaces the items; otherwise new books are appended after the current
                // ones.
                if (isReload) {
                    adapter.clearItems();
                }
                retryView.setVisibility(View.GONE);
                for (Book2 book : books) {
                    adapter.addItem(book, null);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (showDialog) {
                    closeProgressDialog();
                }
                // Whatever the outcome, an empty adapter shows the retry view.
                if (adapter.getCount() <= 0) {
                    retryView.setVisibility(View.VISIBLE);
                }
                // Both indicators are ended because this one task serves top and bottom refresh.
                listView.setBottomRefreshComplete();
                listView.setTopRefreshComplete();
                // Reset last, so a new load can start only after cleanup.
                loading = false;
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
    }

    /**
     * 检察是否需要跳转到个性推荐自定义页面
     */
    private void checkJumpToCustomAct() {
        // Without a user or a user id there is no redirect, and the list loads normally.
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo == null) {
            return;
        }
        String uid = userInfo.getUserID();
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        // The flag is a per-user string; empty or "false" in any case means the form is
        // unfinished, and any other value skips the redirect.
        String isFinish = UserManager.getPrCustomFinished(uid);
        if (StringUtils.isEmpty(isFinish) || isFinish.equalsIgnoreCase("false")) {
            //个性推荐自定义表单界面
            startActivityForResult(PersonalityRecommendCustomActivity.createIntent(this), customRequestCode);
        }
    }

    /**
     * Links the form's result back to onActivityResult.
     */
    private final int customRequestCode = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is ignored; the decision comes only from the stored flag.
        if (requestCode == customRequestCode) {
            checkNeedFinish();
        }
    }

    /**
     * 去自定义表单页返回以后
     * 1：未完成 结束当前页面
     * 2：已完成 不处理
     *
     * 如果 需要finish 再次进入首先跳转自定义表单页
     */
    private void checkNeedFinish() {
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo == null) {
            return;
        }

        String uid = userInfo.getUserID();
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        String isFinish = UserManager.getPrCustomFinished(uid);
        // Still unfinished, so the list closes, and the next visit redirects again from onCreate.
        if (StringUtils.isEmpty(isFinish) || isFinish.equalsIgnoreCase("false")) {
            finish();
        }
    }

    private void addStatistics(Context context) {
        // Analytics failures are printed and swallowed, so they cannot abort onCreate.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("channel_id", SupperApplication.getChannel());
            // Counts one pv_pr_list event tagged with the app channel.
            MobclickAgent.onEventValue(context, "pv_pr_list", map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup vg, int scrollState) {

    }

    @Override
    public void onScroll(ViewGroup vg, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible index of 6 shows the button and 5 hides it.
        if (firstVisibleItem > 5) {
            suspensionButton.setVisibility(View.VISIBLE);
        } else {
            suspensionButton.setVisibility(View.GONE);
        }
    }

}
