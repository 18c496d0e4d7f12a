/*
 * A content-less view that serves as a parallax target whose reported top is its top margin plus
 * the parent's top padding plus a start offset the caller sets. The offset and multiplier are only
 * stored and read back through the Parallax getters.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;

import in.srain.cube.views.ptr.parallax.Parallax;

public class BookShelfParallax2 extends View implements Parallax{
    /**
     * Defaults to 1.0, while BookShelfParallax defaults to 0.4.
     */
    private float multiplier = 1.0f;
    private int offsetY;
    private int startTop;


    public BookShelfParallax2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfParallax2(Context context) {
        super(context);
    }

    public BookShelfParallax2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartTop(int startTop) {
        this.startTop = startTop;

        // Asks for a new layout pass after the start top changes.
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getLayoutTop() {

        // The parent must supply MarginLayoutParams, or this cast throws ClassCastException.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        int paddingTop = 0;
        int r = 0;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) paddingTop = ((ViewGroup) parent).getPaddingTop();
        // For example, topMargin 8, parent padding 0 and startTop 100 give 108, because the start
        // top is added here, while BookShelfParallax subtracts its hidden height.
        r = lp.topMargin + paddingTop + startTop;
        return r;
    }

    @Override
    public void setOffsetY(int to) {
        offsetY = to;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public void setParallaxMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public float getParallaxMultiplier() {
        return multiplier;
    }
}
