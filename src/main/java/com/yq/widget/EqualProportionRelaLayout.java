/*
 * Makes the layout measure both dimensions from one measure spec, giving equal width and height
 * constraints; isMax picks the larger or smaller spec.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *@desc 等比例布局
 */
public class EqualProportionRelaLayout extends RelativeLayout {
    private boolean isMax = true;
    public EqualProportionRelaLayout(Context context) {
        super(context);
    }

    public EqualProportionRelaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualProportionRelaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public boolean isMax() {
        return isMax;
    }

    public void setIsMax(boolean max) {
        isMax = max;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw spec ints are compared whole, mode bits included, and the chosen one is passed
        // for both width and height.
        int len= isMax? Math.max(widthMeasureSpec, heightMeasureSpec): Math.min(widthMeasureSpec,heightMeasureSpec);
        super.onMeasure(len, len);
    }
}
