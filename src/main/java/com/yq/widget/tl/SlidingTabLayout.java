/*
 * A horizontal scroll view holding a row of TextView tabs built from a ViewPager's adapter.
 * setViewPager adds a page listener that feeds currentTab and offset: during a swipe
 * onPageScrolled moves the indicator, and on a new page updateTabs recolours the titles and
 * scrolls the chosen tab toward the middle. A tap on a tab goes through setCurrentTab, which moves
 * the pager too. onDraw draws the indicator under the current tab, slid toward the next tab by
 * offset.
 */
package com.yq.widget.tl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a pager (titled by the adapter's page titles), with a
 * line under the tab of the page shown. A tap on a tab shows its page; the row scrolls to keep the
 * current tab in sight.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private int selectColor = 0xFF333333;
    private int unselectColor = 0xFF999999;
    private ViewPager viewPager;
    /**
     * The index of the tab the indicator starts from, which is also the tab drawn in the selected
     * colour.
     */
    private int currentTab;
    /**
     * How far, from 0 to 1, a swipe has moved from currentTab toward the next tab.
     */
    private float offset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to at least the view's width, so a few weighted tabs share the whole
        // width instead of bunching at the left.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view would skip onDraw, and no indicator would be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (15 * density);
        indicatorPaint.setColor(selectColor);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes a tab for each page of the pager and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The listener is added on every call and is never removed here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only a redraw is needed here: the indicator moves with every swipe step, while
                // the title colours change only when a page is selected.
                currentTab = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Clears any leftover swipe fraction so the indicator sits square under the new
                // tab.
                offset = 0;
                updateTabs();
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the row stays empty, and the later lookups find no tab and do nothing.
        // The tabs are built once, from the adapter's count at this call.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Weight 1 hands any spare width out evenly; when the titles are wider than the view,
            // the row grows past it and scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts from the page the pager already shows, so the highlight matches a pager set up
        // earlier.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    /** Shows the page of the given tab. */
    public void setCurrentTab(int index) {
        currentTab = index;
        offset = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? selectColor : unselectColor);
        }
        // getChildAt returns null for an index out of range, as with no tabs, so the scroll is
        // skipped.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centres the tab in the view, but never scrolls past the start. Example: view 400
            // wide, tab at left 500 and 100 wide gives 500 − 150 = 350.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Slides both edges between the current and next tab by the swipe fraction. Example: a tab
        // spanning 0 to 100 and a next tab spanning 100 to 250 at offset 0.5 give 50 to 175, so
        // the width changes too.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && offset > 0) {
            left += offset * (next.getLeft() - tab.getLeft());
            right += offset * (next.getRight() - tab.getRight());
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
