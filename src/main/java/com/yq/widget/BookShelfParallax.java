/*
 * A frame layout that stacks a full-width background image under a slogan image and serves as a
 * parallax header through the Parallax interface. The images are chosen by resource id with
 * setSloganAndBackground. getLayoutTop reports the view's top raised by the slogan's measured
 * height, so the slogan part counts as hidden above the top edge. The offset and multiplier are
 * only stored here and read back through the interface getters.
 */
package com.yq.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.parallax.Parallax;

import text.DensityUtil;

public class BookShelfParallax extends FrameLayout implements Parallax {
    private AppCompatImageView mSlogan;
    private AppCompatImageView mBackground;
    /**
     * Returned by getParallaxMultiplier until setParallaxMultiplier replaces it.
     */
    private float multiplier = 0.4f;
    private int offsetY;

    public BookShelfParallax(Context context) {
        super(context);
        init(context);
    }

    public BookShelfParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookShelfParallax(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        mSlogan = new AppCompatImageView(ctx);
        mBackground = new AppCompatImageView(ctx);

        setImageSloganProp(ctx);
        setImageBackgroundProp();

        // Children are drawn in the order they are added, so adding the background first lets the
        // slogan draw on top of it.
        addView(mBackground);
        addView(mSlogan);
    }

    private void setImageSloganProp(Context ctx) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mSlogan.setLayoutParams(lp);
        // The 30dp top padding is part of the slogan's measured height, so getHideHeight includes
        // it.
        mSlogan.setPadding(0, DensityUtil.dip2px(ctx, 30.0F), 0, 0);
        mSlogan.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void setImageBackgroundProp() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBackground.setLayoutParams(lp);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setSloganAndBackground(int slogan, int background) {
        if (null != mSlogan && null != mBackground) {
            mSlogan.setImageResource(slogan);
            mBackground.setImageResource(background);
        }
    }

    public int getHideHeight() {
        // Measured height stays 0 until the first measure pass, so before layout nothing counts as
        // hidden.
        return null == mSlogan ? 0 : mSlogan.getMeasuredHeight();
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
        // For example, topMargin 0, parent padding 10 and a slogan measured at 120 give -110,
        // which puts the slogan region above the parent's top.
        r = lp.topMargin + paddingTop - getHideHeight();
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
