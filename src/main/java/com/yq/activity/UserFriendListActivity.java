/*
 * Shows a swipeable friend list with an "add friend" action in the action bar, where clicks only
 * raise toasts. onCreate builds the adapter, fills it through loadData, and then attaches a swipe
 * menu with a single delete button. The adapter field is shared by loading, swipe deletion and
 * teardown, so it must be created before loadData runs. Deleting through the swipe menu removes
 * the row from the adapter and refreshes the list, and onDestroy releases the adapter.
 */
package com.yq.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.UserFriendListAdapter;
import com.yq.base.SupperActivity;
import com.app.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.ToastUtil;

/**
 * 好友列表
 */
public class UserFriendListActivity extends SupperActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    @InjectView(R.id.act_user_friend_list_view)
    SwipeMenuListView listView;
    /**
     * Created in onCreate and used by loadData, onMenuItemClick and onDestroy, so it stays null
     * until onCreate reaches its assignment.
     */
    UserFriendListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.act_user_friend;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu actionBarMenu = new ActionBarMenu("我的好友");
        List<ActionBarMenu.ActionBarMenuItem> actionBarMenuItemList = new ArrayList<>();
        // This item becomes child index 0, which onActionBarClick compares against to recognise
        // the add-friend tap.
        ActionBarMenu.ActionBarMenuItem actionBarMenuItem = new ActionBarMenu.ActionBarMenuItem(getAddFriendView());
        actionBarMenuItem.setClickable(true);
        actionBarMenuItemList.add(actionBarMenuItem);
        actionBarMenu.setItems(actionBarMenuItemList);
        return actionBarMenu;
    }

    private TextView getAddFriendView() {
        TextView textView = new TextView(this);
        // Converts 40dp to pixels and takes one fifth with integer division, so 80px gives 16px of
        // padding on every side.
        int padding = DensityUtil.dip2px(this, 40) / 5;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(params);
        textView.setText("添加好友");
        textView.setTextColor(getResources().getColor(R.color.col_565656));
        textView.setTextSize(18);
        return textView;
    }

    @Override
    public void onActionBarClick(View view) {
        super.onActionBarClick(view);
        // The reference comparison matches only the single item added in onActionBarCreate.
        if (view == getActionBarMenu().getChildItemView(0)) {
            ToastUtil.show(this, "您点击了添加好友！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is used only after super.onCreate, which must have populated it by this
        // point.
        listView.setOnItemClickListener(this);
        adapter = new UserFriendListAdapter(this);
        listView.setAdapter(adapter);
        // The adapter is assigned first because loadData writes through the field and would fail
        // if it were still null.
        loadData();

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(UserFriendListActivity.this, 90));
                // set item icon
                openItem.setIcon(R.drawable.icon_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // Taps on the delete button created above arrive in onMenuItemClick with index 0.
        listView.setOnMenuItemClickListener(this);
    }

    /**
     * Adds twelve fixed entries, which are four distinct friends repeated three times, each with
     * an empty first field and no second argument.
     */
    private void loadData() {
        adapter.addItem(new FriendInfo("", "张三", "张三李四王五，I am 张三"), null);
        adapter.addItem(new FriendInfo("", "李四", "张三李四王五，I am 李四"), null);
        adapter.addItem(new FriendInfo("", "王五", "张三李四王五，I am 王五"), null);
        adapter.addItem(new FriendInfo("", "赵六", "张三李四王五，I am 赵六"), null);
        adapter.addItem(new FriendInfo("", "张三", "张三李四王五，I am 张三"), null);
        adapter.addItem(new FriendInfo("", "李四", "张三李四王五，I am 李四"), null);
        adapter.addItem(new FriendInfo("", "王五", "张三李四王五，I am 王五"), null);
        adapter.addItem(new FriendInfo("", "赵六", "张三李四王五，I am 赵六"), null);
        adapter.addItem(new FriendInfo("", "张三", "张三李四王五，I am 张三"), null);
        adapter.addItem(new FriendInfo("", "李四", "张三李四王五，I am 李四"), null);
        adapter.addItem(new FriendInfo("", "王五", "张三李四王五，I am 王五"), null);
        adapter.addItem(new FriendInfo("", "赵六", "张三李四王五，I am 赵六"), null);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The creator adds only one menu item, so index 0 is always the delete button.
        if (index == 0) {
            ToastUtil.show(this, "你点击了delete>>>>>>>>>" + position);
            // position is the swiped row's list position, and the list needs notifyDataSetChanged
            // to redraw without the removed row.
            adapter.delItem(position);
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.show(this, "item>>>>>>>>>" + position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against teardown happening before onCreate assigned the adapter.
        if (adapter != null) {
            adapter.destory();
        }
    }
}
