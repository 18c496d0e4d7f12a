/*
 * A RelativeLayout that lets an outside listener look at each touch event before the children do,
 * and take over move gestures. dispatchTouchEvent stores the listener's answer in a shared flag,
 * and onInterceptTouchEvent reads that flag on ACTION_MOVE. onInterceptTouchEvent also reports
 * down and up events to the listener. An exception thrown during normal dispatch is caught and
 * printed, and the event is then reported as not handled.
 */
package com.yq.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义书架布局
 */

public class BookShelfRelLayout extends RelativeLayout {

    private OnDispatchTouchEventListener touchEventListener = null;

    /**
     * Holds the listener's last answer. When no listener is set it keeps its previous value, which
     * starts as false.
     */
    boolean dispathed = false;

    @AopAuto
    public void setTouchEventListener(OnDispatchTouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public BookShelfRelLayout(Context context) {
        super(context);
    }

    public BookShelfRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfRelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AopAuto
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        // The listener runs before the super dispatch, so the flag is already current when the
        // framework calls onInterceptTouchEvent for this same event.
        if (this.touchEventListener != null) {
            dispathed = this.touchEventListener.dispatchEvent(event);
        }
        boolean b = false;
        try {
            b = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @AopAuto
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the rest of the gesture from the children, which receive a
            // cancel, and sends later events to this layout's own onTouchEvent.
            if (dispathed) {
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.touchEventListener != null) {
                this.touchEventListener.onTouchDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.touchEventListener != null) {
                this.touchEventListener.onTouchUp();
            }
        }
        return super.onInterceptTouchEvent(event);
    }


    public interface OnDispatchTouchEventListener {
        public boolean dispatchEvent(MotionEvent event);

        public void onTouchDown();

        public void onTouchUp();
    }

}
