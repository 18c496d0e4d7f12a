/*
 * Builds a paged screen whose tab bar is made from the pager's adapter and kept in step with the
 * pager both ways. onCreate finds the pager and the bar, asks the subclass for the adapter, fills
 * the bar with one inflated tab per page, then listens for page changes. A tap on a tab moves the
 * pager and marks that tab; a swipe reaches markTab through the page-change listener. Tabs and
 * pages are matched by index, so the bar must hold only the tabs buildTabs adds, in page order.
 */
package com.core.sk.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.log.BaseActivity;
import com.core.sk.ui.adapter.BaseTabPagerAdapter;

/**
 * A screen of swiped pages with a tab bar. Its layout ({@link #getContentView()}) holds the
 * {@link ViewPager} ({@code android:id/tabcontent}) and the tab bar ({@code android:id/tabs}); the
 * subclass gives the pages ({@link #createAdapter()}) and the layout of one tab
 * ({@link #getItemLayout()}, a text view). A tap on a tab shows its page; a swipe marks its tab.
 */
public abstract class TabPagerAcitivty<V extends BaseTabPagerAdapter> extends BaseActivity {

    protected ViewPager mViewPager;
    protected ViewGroup mTabBar;
    protected V mAdapter;

    /** The layout of one tab. */
    protected abstract int getItemLayout();

    /** The pages. */
    protected abstract V createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views must already be in the window's layout when super.onCreate returns; otherwise
        // these lookups give null and setAdapter or buildTabs fails.
        mViewPager = (ViewPager) findViewById(android.R.id.tabcontent);
        mTabBar = (ViewGroup) findViewById(android.R.id.tabs);
        mAdapter = createAdapter();
        mViewPager.setAdapter(mAdapter);
        // Tabs are built after setAdapter so they reflect the adapter now attached; getCount is
        // read only here, so pages added later get no tab.
        buildTabs();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // The listener fires only on a change, so the tab of the page shown first is marked by
        // hand here.
        markTab(mViewPager.getCurrentItem());
    }

    /** One tab per page: its title, icon, background and colours as the adapter gives them. */
    private void buildTabs() {
        // Starting from an empty bar keeps child i lined up with page i, which markTab and the
        // click listeners rely on.
        mTabBar.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        ColorStateList colors = mAdapter.getTextColorStateList();
        int[] iconSize = mAdapter.getImageViewSize();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tab = inflater.inflate(getItemLayout(), mTabBar, false);
            // Only a TextView tab gets the title, colours and icon; any other root view gets just
            // the background and the click.
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                CharSequence title = mAdapter.getPageTitle(i);
                if (title != null) {
                    text.setText(title);
                }
                if (colors != null) {
                    text.setTextColor(colors);
                }
                int iconRes = mAdapter.getPageImageResourceId(i);
                if (iconRes != 0) {
                    Drawable icon = getResources().getDrawable(iconRes);
                    // Index 0 is taken as the width and index 1 as the height, in pixels.
                    if (iconSize != null) {
                        icon.setBounds(0, 0, iconSize[0], iconSize[1]);
                    } else {
                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    // setCompoundDrawables draws the icon at the bounds set just above, placed
                    // above the text.
                    text.setCompoundDrawables(null, icon, null, null);
                }
            }
            int background = mAdapter.getPageBackgroupResourceId(i);
            if (background != 0) {
                tab.setBackgroundResource(background);
            }
            // The loop variable can't be captured by the anonymous listener, so each tab keeps its
            // own final copy.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                    // Marked directly too: when the tapped tab's page is already shown, the pager
                    // reports no page change.
                    markTab(index);
                }
            });
            if (mTabBar instanceof LinearLayout) {
                // Width 0 with weight 1 gives every tab an equal share of the bar; with four tabs
                // each gets a quarter.
                mTabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            } else {
                mTabBar.addView(tab);
            }
        }
    }

    /** Marks the tab of the shown page as selected (and checked) and the others not. */
    private void markTab(int position) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View tab = mTabBar.getChildAt(i);
            // Selected state drives selector backgrounds and text colours; Checkable tabs are also
            // checked so check-based selectors follow.
            tab.setSelected(i == position);
            if (tab instanceof Checkable) {
                ((Checkable) tab).setChecked(i == position);
            }
        }
    }
}
