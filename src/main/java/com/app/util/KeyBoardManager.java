/*
 * Wraps the system InputMethodManager to show and hide the soft keyboard, and watches an
 * activity's window layout to report the keyboard height. Instance methods can only be reached
 * through getInstance. It lazily creates the single shared instance and also caches the
 * InputMethodManager in a static field that those methods use. observeSoftKeyboard is static and
 * needs neither; it caches the status-bar height on first use and subtracts it from each reported
 * height. Each method other than the constructor first passes a JoinPoint to
 * TestReader.aspectOf().before.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.youloft.TestReader;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;

public class KeyBoardManager {
    private static JoinPoint.StaticPart getInstancePoint = null;
    private static JoinPoint.StaticPart hideSoftInputFromActPoint = null;
    private static JoinPoint.StaticPart hideSoftInputFromViewPoint = null;
    private static JoinPoint.StaticPart hideSoftInputFromWindowPoint = null;
    private static JoinPoint.StaticPart observeSoftKeyboardPoint = null;
    private static JoinPoint.StaticPart showSoftInputPoint = null;
    private static JoinPoint.StaticPart statusBarHeightGetterPoint = null;
    /**
     * Process-wide and taken from whichever context first reaches getInstance; later contexts
     * never replace it.
     */
    private static InputMethodManager inputMethodManager = null;
    private static KeyBoardManager instance = null;
    /**
     * 0 means not measured yet; the first observeSoftKeyboard call fills it and every later
     * listener reuses that value.
     */
    private static int statusBarHeight = 0;

    /**
     * Called on every global-layout pass with the computed height, not only when the height or
     * visibility changes.
     */
    public static interface OnSoftKeyboardChangeListener {
        void onKeyboardHeightChanged(int keyboardHeight, boolean visible);
    }

    static {
        Factory factory = new Factory("KeyBoardManager.java", KeyBoardManager.class);
        getInstancePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.yq.util.KeyBoardManager", "android.content.Context", "ctx", "", "com.yq.util.KeyBoardManager"), 21);
        showSoftInputPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showSoftInput", "com.yq.util.KeyBoardManager", "android.widget.EditText", "et", "", "void"), 32);
        hideSoftInputFromWindowPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideSoftInputFromWindow", "com.yq.util.KeyBoardManager", "android.os.IBinder", "binder", "", "void"), 43);
        hideSoftInputFromActPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideSoftInputFromAct", "com.yq.util.KeyBoardManager", "android.app.Activity", "act", "", "void"), 51);
        hideSoftInputFromViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideSoftInputFromView", "com.yq.util.KeyBoardManager", "android.view.View", "v", "", "void"), 59);
        observeSoftKeyboardPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "observeSoftKeyboard", "com.yq.util.KeyBoardManager", "android.app.Activity:com.yq.util.KeyBoardManager$OnSoftKeyboardChangeListener", "activity:listener", "", "void"), 70);
        statusBarHeightGetterPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.util.KeyBoardManager", "", "", "", "int"), 14);
    }

    private KeyBoardManager() {
    }

    /**
     * Not synchronized, so the two null checks assume calls from one thread. The context is only
     * dereferenced while the manager is still uncached.
     */
    public static KeyBoardManager getInstance(Context context) {
        JoinPoint makeJP = Factory.makeJP(getInstancePoint, null, null, context);
        TestReader.aspectOf().before(makeJP);
        if (instance == null) {
            instance = new KeyBoardManager();
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        }
        return instance;
    }

    public void showSoftInput(EditText editText) {
        JoinPoint makeJP = Factory.makeJP(showSoftInputPoint, this, this, editText);
        TestReader.aspectOf().before(makeJP);
        try {
            // The keyboard request targets this view, so it is made focusable and given focus
            // first; any exception is printed and swallowed.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInputFromWindow(IBinder token) {
        JoinPoint makeJP = Factory.makeJP(hideSoftInputFromWindowPoint, this, this, token);
        TestReader.aspectOf().before(makeJP);
        try {
            // Any exception is printed and swallowed, so callers get no signal that the hide
            // failed.
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInputFromAct(Activity act) {
        JoinPoint makeJP = Factory.makeJP(hideSoftInputFromActPoint, this, this, act);
        TestReader.aspectOf().before(makeJP);
        try {
            // getCurrentFocus returns null when nothing has focus; hideSoftInputFromView then does
            // nothing.
            hideSoftInputFromView(act.getCurrentFocus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInputFromView(View v) {
        JoinPoint makeJP = Factory.makeJP(hideSoftInputFromViewPoint, this, this, v);
        TestReader.aspectOf().before(makeJP);
        // A null view is skipped because its window token is what the hide request needs.
        if (v != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call adds another layout listener to the decor view and nothing here removes it.
     * Observing the same activity twice therefore notifies twice per layout.
     */
    public static void observeSoftKeyboard(Activity activity, OnSoftKeyboardChangeListener listener) {
        JoinPoint makeJP = Factory.makeJP(observeSoftKeyboardPoint, null, null, activity, listener);
        TestReader.aspectOf().before(makeJP);
        final View decorView = activity.getWindow().getDecorView();
        // Measured once, from the first activity observed, and reused for every later activity.
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtil.getStatusBarHeight(activity);
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private JoinPoint.StaticPart onGlobalLayoutPoint = null;
            int lastHeight = -1;

            {
                // the anonymous class cannot be named by a class literal
                Factory factory = new Factory("KeyBoardManager.java", MethodHandles.lookup().lookupClass());
                onGlobalLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGlobalLayout", "com.yq.util.KeyBoardManager$1", "", "", "", "void"), 92);
            }

            @Override
            public void onGlobalLayout() {
                JoinPoint makeJP = Factory.makeJP(onGlobalLayoutPoint, this, this);
                TestReader.aspectOf().before(makeJP);
                Rect r = new Rect();
                // r receives the part of the window that is still visible on screen.
                decorView.getWindowVisibleDisplayFrame(r);
                // height of the root view not covered by the visible window frame
                int keyboardHeight = decorView.getRootView().getHeight() - (r.bottom - r.top);
                // Heights of 100 px or less are reported as no keyboard. Example: with a root
                // height of 2000, r.top 60 and r.bottom 1200, the visible height is 1140 and the
                // gap is 860. After subtracting a 60 px status bar, the listener gets (800, true).
                if (keyboardHeight > 100) {
                    listener.onKeyboardHeightChanged(keyboardHeight - KeyBoardManager.statusBarHeight, true);
                    return;
                }
                // Reached on every layout while the gap is small, so the listener receives
                // repeated (0, false) calls.
                listener.onKeyboardHeightChanged(0, false);
            }
        });
    }
}
