/*
 * Adds to FragmentPagerAdapter the per-tab drawing data TabPagerAcitivty reads in buildTabs. The
 * title comes from getPageTitle, the icon and background from the two abstract methods, and the
 * text colours and icon size from overridable defaults. FragmentPagerAdapter keeps each page's
 * fragment once it has been created.
 */
package com.core.sk.ui.adapter;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fragment pager adapter that also says how {@link com.core.sk.ui.TabPagerAcitivty} draws the tab
 * of each page: its icon, background, text colours and icon size.
 */
public abstract class BaseTabPagerAdapter extends FragmentPagerAdapter {

    public BaseTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The icon of the page's tab, or 0 for none. */
    public abstract int getPageImageResourceId(int pos);

    /** The background of the page's tab, or 0 for none. */
    public abstract int getPageBackgroupResourceId(int pos);

    /** The text colours of the tabs, or null to keep the layout's. */
    public ColorStateList getTextColorStateList() {
        return null;
    }

    /** The icon's width and height in pixels, or null for its own size. */
    public int[] getImageViewSize() {
        // Read as {width, height}; for example {48, 48} sets every tab icon's bounds to 48 by 48
        // pixels.
        return null;
    }
}
