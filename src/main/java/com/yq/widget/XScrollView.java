/*
 * A ScrollView that passes each scroll change to an optional listener.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnScrollChangeListener mOnScrollChangeListener;


    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional; with none set, scrolling behaves as in a plain ScrollView.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new horizontal and vertical scroll offsets followed by the previous ones, in
     * the same order as onScrollChanged.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
