/*
 * Shows the current user's book lists as two swipeable tabs, with a ViewPager filled by
 * FragmentSpecialBookListAdapter and a ViewPagerIndicator holding the tab titles. The action bar
 * carries one add icon. A click there opens SpecialBookNewActivity and records an analytics event.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.core.log.ActionBarMenu;
import com.core.log.ActionBarMenu.ActionBarMenuItem;
import com.yq.R;
import com.yq.adapter.FragmentSpecialBookListAdapter;
import com.yq.base.SupperActivity;
import com.app.util.Analytics;
import com.yq.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

public class UserOwnBookListActivity extends SupperActivity {

       public static Intent createIntent(Context ctx) {
              return new Intent(ctx, UserOwnBookListActivity.class);
       }

       @InjectView(R.id.act_act_book_club_special_indicator)
       ViewPagerIndicator indicator;

       @InjectView(R.id.act_book_club_special_viewPager)
       ViewPager viewPager;

       @Override
       protected int getContentView() {

              return R.layout.act_book_club_special;
       }

       @Override
       protected ActionBarMenu onActionBarCreate() {
              ActionBarMenu actionBarMenu = new ActionBarMenu("我的书单");
              // The single item is made clickable so that its taps reach onActionBarClick.
              ActionBarMenuItem item = new ActionBarMenuItem(SupperActivity.getTopDp10ImageView(this, R.drawable.ic_add_cross));
              item.setClickable(true);
              ArrayList<ActionBarMenuItem> mItems = new ArrayList<ActionBarMenuItem>();
              mItems.add(item);
              actionBarMenu.setItems(mItems);
              return actionBarMenu;
       }

       @Override
       protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setPagerAdapter();
       }

       @Override
       public void onActionBarClick(View v) {
              super.onActionBarClick(v);
              // No check is made on the clicked view, so every click passed here opens the
              // new-list screen after the base class has handled it.
              startActivity(SpecialBookNewActivity.createIntent(this));
              HashMap<String, String> map = new HashMap<String, String>();
              map.put("BookList_Found_Click", "我的书单");
              // The event name is also used as the map key, and its value names this screen as
              // where the click came from.
              Analytics.onEvent(this, "BookList_Found_Click", map);
       }

       private void setPagerAdapter() {
              // The two titles are given to the indicator by position, first tab first.
              List<String> titles = Arrays.asList("收藏的书单", "发布的书单");
              FragmentSpecialBookListAdapter adapter = new FragmentSpecialBookListAdapter(getSupportFragmentManager());
              viewPager.setAdapter(adapter);
              indicator.setTabTitles(titles);
              // Bound only after the pager has its adapter; the 0 selects the first tab.
              indicator.setViewPager(viewPager, 0);
       }

}
