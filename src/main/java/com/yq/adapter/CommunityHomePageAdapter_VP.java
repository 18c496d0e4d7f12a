/*
 * Supplies the community home page pager's tabs. Both the page count and the page titles come from
 * the titles list.
 */
package com.yq.adapter;

import com.yq.fragment.CommunityHomePageFragmentAll;
import com.yq.fragment.CommunityHomePageFragmentEssence;

import java.util.List;

public class CommunityHomePageAdapter_VP extends android.support.v4.app.FragmentPagerAdapter {

    private List<String> titles;

    public CommunityHomePageAdapter_VP(android.support.v4.app.FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        if (0 == position) {
            return new CommunityHomePageFragmentEssence();
        } else if (1 == position) {
            return new CommunityHomePageFragmentAll();
        }
        // Positions past 1 fall back to a new essence fragment, so a titles list longer than two
        // still gets a page for each title.
        return new CommunityHomePageFragmentEssence();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // A null titles list gives an empty pager instead of failing.
        return titles == null ? 0 : titles.size();
    }
}
