/*
 * A plain ViewPager subclass that only passes the two standard constructors through, giving the
 * gallery pagers a common type.
 */
package com.core.sk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's base pager; the gallery pagers extend it.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
