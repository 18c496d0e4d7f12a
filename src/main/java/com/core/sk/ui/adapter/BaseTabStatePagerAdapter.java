/*
 * Gives the same tab contract on top of FragmentStatePagerAdapter, which removes off-screen page
 * fragments and saves their state. It is not a BaseTabPagerAdapter, so it doesn't fit
 * TabPagerAcitivty's type bound, and it has no icon-size hook.
 */
package com.core.sk.ui.adapter;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The state-saving form of {@link BaseTabPagerAdapter}, for pagers of many pages: pages out of
 * sight are destroyed and their state kept.
 */
public abstract class BaseTabStatePagerAdapter extends FragmentStatePagerAdapter {

    public BaseTabStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The icon of the page's tab, or 0 for none. */
    public abstract int getPageImageResourceId(int pos);

    /** The background of the page's tab, or 0 for none. */
    public abstract int getPageBackgroupResourceId(int pos);

    /** The text colours of the tabs, or null to keep the layout's. */
    public ColorStateList getTextColorStateList() {
        // null keeps whatever text colours the tab layout declares.
        return null;
    }
}
