/*
 * A WebView that keeps the screen position of the latest touch it intercepts, so other code can
 * read it through getTouchX and getTouchY. onInterceptTouchEvent records the coordinates and then
 * returns WebView's own interception result unchanged. The getters truncate the stored floats to
 * int. Before its body runs, each of those three methods hands a join point, built once at class
 * load, to the TestReader aspect's before advice.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecordTouchWebView extends WebView {
    private static JoinPoint.StaticPart onInterceptTouchEventPoint = null;
    private static JoinPoint.StaticPart getTouchXPoint = null;
    private static JoinPoint.StaticPart getTouchYPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * This runs from the static block after the three fields above have been set to null, so the
     * values assigned here are the ones that remain.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RecordTouchWebView.java", RecordTouchWebView.class);
        onInterceptTouchEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInterceptTouchEvent", "com.yq.widget.RecordTouchWebView", "android.view.MotionEvent", "ev", "", "boolean"), 24);
        getTouchXPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTouchX", "com.yq.widget.RecordTouchWebView", "", "", "", "int"), 30);
        getTouchYPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTouchY", "com.yq.widget.RecordTouchWebView", "", "", "", "int"), 34);
    }

    public RecordTouchWebView(Context context) {
        super(context);
    }

    public RecordTouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordTouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float touchX;
    private float touchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TestReader.aspectOf().before(Factory.makeJP(onInterceptTouchEventPoint, this, this, ev));
        // Raw coordinates are relative to the screen, not to this view. Both fields stay 0 until
        // the first event arrives.
        touchX = ev.getRawX();
        touchY = ev.getRawY();
        return super.onInterceptTouchEvent(ev);
    }

    public int getTouchX() {
        TestReader.aspectOf().before(Factory.makeJP(getTouchXPoint, this, this));
        // The cast truncates toward zero, so 123.7 becomes 123.
        return (int) touchX;
    }

    public int getTouchY() {
        TestReader.aspectOf().before(Factory.makeJP(getTouchYPoint, this, this));
        return (int) touchY;
    }
}
