/*
 * Library screen with two swipeable pages titled 男频 and 女频. Each page is a
 * BookLibraryFragmentChild given hobby id 1 or 2. On view creation it registers as a MainActivity
 * tab listener, wires the search button, and binds the pager to the tab layout. It then selects
 * the tab that matches the user's hobby id. A search tap opens the search activity with source
 * "书库" and logs a Search_PV analytics event.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.yq.R;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.MainActivity;
import com.yq.base.SuperFragment;
import com.app.util.Analytics;
import com.app.util.UserManager;
import com.yq.widget.tl.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Des 书城-书库/分类/
 */
public class BookLibraryCategoryFragment extends SuperFragment implements MainActivity.TabListener {

    @InjectView(R.id.fg_library_category_tab_layout)
    SlidingTabLayout tabLayout;

    @InjectView(R.id.fg_library_category_view_pager)
    ViewPager viewPager;

    @InjectView(R.id.fg_library_category_layout_right)
    ImageView searchView;

    LibraryViewPagerAdapter pagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fg_library_category_layout;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.addTabListener(this);
        searchView.setOnClickListener(v -> onSearchClick(v));
        List<String> testTitles = new ArrayList<>();
        testTitles.add("男频");
        testTitles.add("女频");
        pagerAdapter = new LibraryViewPagerAdapter(getChildFragmentManager(), testTitles);
        viewPager.setAdapter(pagerAdapter);
        // The pager already has its adapter here, so the tab layout can build one tab per page
        // title.
        tabLayout.setViewPager(viewPager);
        // Runs after setViewPager so the tab to select already exists.
        notifyTabChoiceByCurrHobby();
    }

    private void onSearchClick(View v) {
        startActivity(BookSearchActivity.createIntentWithSource(getActivity(), "书库"));
        HashMap<String, String> params = new HashMap<>();
        params.put("Search_PV", "Library");
        Analytics.onEvent(getActivity(), "Search_PV", params);
    }
    // 设置选中的tablayout
    private void notifyTabChoiceByCurrHobby() {
        // Hobby id 1 selects the first page; any other value, 2 included, selects the second. This
        // matches the adapter's mapping of position 0 to id 1 and others to id 2.
        if (UserManager.getHobbyId() == 1) {
            tabLayout.setCurrentTab(0);
        } else {
            tabLayout.setCurrentTab(1);
        }
    }

    @Override
    public void setTabIndex2(int tabIndex) {

    }

    @Override
    public int getTabIndex3() {
        return 2;
    }

    /**
     * Page count follows the titles list, and getItem builds a new child fragment for each page
     * the pager requests.
     */
    private static class LibraryViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles;

        public LibraryViewPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(final int position) {
            BookLibraryFragmentChild fragmentChild = new BookLibraryFragmentChild();
            Bundle bundle = new Bundle();
            // Position 0 passes hobby id 1 under hobbyIdKey; every other position passes 2.
            bundle.putInt(BookLibraryFragmentChild.hobbyIdKey, position == 0 ? 1 : 2);
            fragmentChild.setArguments(bundle);
            return fragmentChild;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }
    }


}
