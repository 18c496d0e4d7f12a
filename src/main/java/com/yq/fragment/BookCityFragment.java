/*
 * Hosts the store's channel pages in a ViewPager bound to a sliding tab strip, each page a
 * BookCityFragmentChild subclass whose channel id and title come from the two parallel arrays at
 * the same index. onViewCreated registers with MainActivity as a tab listener and wires the search
 * button. It then attaches the adapter, and only after that binds the tab strip and picks the
 * starting tab, so there are pages to select. The tab index kept here is only stored and returned
 * through the listener methods.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.util.Analytics;
import com.app.util.UserManager;
import com.yq.R;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.MainActivity;
import com.yq.base.SuperFragment;
import com.yq.widget.tl.SlidingTabLayout;

import java.util.HashMap;

import roboguice.inject.InjectView;

/**
 * Des 书城-精选: MainActivity's second tab. A pager of the store's channels (精选, 男频, 女频, 出版,
 * 免费), one {@link BookCityFragmentChild} page each (BookCityFragmentByPos0..4), with the search
 * button on the right of the tab strip. The channel the user's hobby names is shown first.
 */
public class BookCityFragment extends SuperFragment implements MainActivity.TabListener {

    /** The channel titles, in page order. */
    static final String[] TITLES = {"精选", "男频", "女频", "出版", "免费"};
    /** The server's channel id of each page. */
    static final String[] CHANNEL_IDS = {"0", "1", "2", "22", "3"};

    @InjectView(R.id.fg_book_city_tab_layout)
    SlidingTabLayout tabLayout;

    @InjectView(R.id.fg_book_city_view_pager)
    ViewPager viewPager;

    @InjectView(R.id.fg_book_city_layout_right)
    ImageView searchView;

    /**
     * Starts at 1 and changes only through setTabIndex2; within this class only getTabIndex3 reads
     * it.
     */
    private int tabIndex = 1;

    @Override
    protected int getContentView() {
        return R.layout.fg_book_city_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.addTabListener(this);
        searchView.setOnClickListener(v -> onSearchClick());
        // Keeps one page on each side of the current one alive. Pages further away are destroyed
        // by the state adapter and rebuilt from their arguments when the user returns.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new CityPagerAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // 男频 readers start on 男频, 女频 readers on 女频, everyone else on 精选.
        int hobby = UserManager.getHobbyId();
        // Example: hobby 2 selects index 2 (女频), while hobby 0 or any other value, such as 3,
        // falls back to index 0 (精选).
        tabLayout.setCurrentTab(hobby == 1 ? 1 : hobby == 2 ? 2 : 0);
    }

    private void onSearchClick() {
        // The search screen always gets the source 精选, whichever channel tab is showing, and the
        // analytics event is sent after the activity start is requested.
        startActivity(BookSearchActivity.createIntentWithSource(getActivity(), "精选"));
        HashMap<String, String> params = new HashMap<>();
        params.put("Search_PV", "BookCity");
        Analytics.onEvent(getActivity(), "Search_PV", params);
    }

    @Override
    public void setTabIndex2(int currentTab) {
        tabIndex = currentTab;
    }

    @Override
    public int getTabIndex3() {
        return tabIndex;
    }

    /** Makes the page of each channel; the channel travels in the arguments so a recreated page keeps it. */
    private static class CityPagerAdapter extends FragmentStatePagerAdapter {

        CityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BookCityFragmentChild child;
            switch (position) {
                case 0:
                    child = new BookCityFragmentByPos0();
                    break;
                case 1:
                    child = new BookCityFragmentByPos1();
                    break;
                case 2:
                    child = new BookCityFragmentByPos2();
                    break;
                case 3:
                    child = new BookCityFragmentByPos3();
                    break;
                // Position 4 lands here. getCount keeps positions within 0..4, so no larger index
                // reaches the array lookups below, which would throw for 5 or more.
                default:
                    child = new BookCityFragmentByPos4();
                    break;
            }
            // The same index picks both the id and the title, so the two arrays must keep the same
            // order and length. For example, position 3 gets channel "22" titled 出版.
            child.setArguments(BookCityFragmentChild.createArgs(CHANNEL_IDS[position], TITLES[position]));
            return child;
        }

        @Override
        public int getCount() {
            // The page count follows TITLES, so a new channel also needs a CHANNEL_IDS entry;
            // without its own case it reuses BookCityFragmentByPos4 through the default branch.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
