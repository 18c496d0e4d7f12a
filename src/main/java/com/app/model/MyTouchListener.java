/*
 * Callback that receives a touch MotionEvent and returns a boolean result.
 */
package com.app.model;

import android.view.MotionEvent;

/**
 * touch 接口
 */
public interface MyTouchListener {
    public boolean onMyTouch(MotionEvent ev);
}
