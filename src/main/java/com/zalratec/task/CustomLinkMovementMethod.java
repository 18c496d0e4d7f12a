/*
 * Lets a TextView's link spans handle touches as usual. When a finger lift is not consumed by a
 * link, it performs a click on the view's parent, so taps on plain text reach the surrounding
 * layout.
 */
package com.zalratec.task;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 属性字符串点击反应
 * 链接未处理的抬起事件交给父布局执行点击
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance = null;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean res = super.onTouchEvent(widget, buffer, event);
        if (!res && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                return ((ViewGroup) parent).performClick();
            }
        }
        return res;
    }

    /**
     * Created on the first call and shared by all later callers.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new CustomLinkMovementMethod();

        return instance;
    }
}
