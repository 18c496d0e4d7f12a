/*
 * Pager view that reports each touch dispatch to TestReader and then leaves touch handling to
 * BaseViewPager unchanged, with a helper that finds the child lying under a touch point.
 */
package com.yq.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.core.sk.ui.BaseViewPager;
import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClipViewPager extends BaseViewPager  {
    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this, ev));
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the first child, in index order, whose strict bounds contain the event point, or
     * null if none does. Left and right come from the child's on-screen x plus its width, while
     * top and bottom are the pager's own edges, and both are compared with the event's x and y.
     * Example: a child at screen x 100 with width 200 matches x between 100 and 300, exclusive.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, ev));
        int c = getChildCount();
        int[] location = new int[2];
        for (int i = 0; i<c; i++){
            View child  = getChildAt(i);
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = getTop();
            int right = location[0]+child.getWidth();
            int bottom = getBottom();
            float x = ev.getX();
            float y = ev.getY();
            if (x > left && x < right && y > top && y < bottom) return child;
        }
        return null;
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("ClipViewPager.java", ClipViewPager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchTouchEvent", "com.yq.gallery.ClipViewPager", "android.view.MotionEvent", "ev", "", "boolean"), 36);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "viewOfClickOnScreen", "com.yq.gallery.ClipViewPager", "android.view.MotionEvent", "ev", "", "android.view.View"), 44);
    }

    /**
     * Builds the join-point parts when the class loads, before either method can report.
     */
    static
    {
        ajc$preClinit();
    }

}
