/*
 * Lays out equal-width tab titles in a row and draws an underline that follows a ViewPager. A page
 * listener keeps the selected index and scroll fraction, dispatchDraw places the line from those
 * two values, and highlight colours the selected title. Tapping a tab sets the pager's current
 * page.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles above a pager, with a line under the title of the page shown that follows
 * the swipe. A tap on a title shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Two dp converted to pixels.
     */
    private final int indicatorHeight;
    private int normalColor = 0xFF666666;
    private int highlightColor = 0xFF333333;
    private ViewPager viewPager;
    private int selected;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        // The line takes the highlight colour once, here; later setTextHighlightColor calls don't
        // recolour it.
        indicatorPaint.setColor(highlightColor);
    }

    /** One tab per title, sharing the row's width. */
    public void setTabTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            // Each tab's click uses its own index.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Recolours the new tabs for the current selection.
        highlight();
    }

    /** Follows the pager and shows the given page. */
    public void setViewPager(ViewPager pager, int position) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // pos is the page on the left of the swipe and positionOffset is how far it has
                // moved, so the line slides between tabs while title colours wait for
                // onPageSelected.
                selected = pos;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                selected = pos;
                offset = 0;
                highlight();
            }
        });
        // selected is also set here, because setCurrentItem may not call onPageSelected when the
        // page is already current.
        pager.setCurrentItem(position);
        selected = position;
        highlight();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextNormalColor(int color) {
        normalColor = color;
        highlight();
    }

    public void setTextHighlightColor(int color) {
        highlightColor = color;
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? highlightColor : normalColor);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        // With three tabs across 900 px, each tab is 300 px wide; selected 1 with offset 0.5 puts
        // the line from 450 to 750.
        float left = (selected + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
    }
}
