/*
 * Replaces detection, sizing and cutout mode with one vendor's hidden utility and layout-params
 * extension. All of these are reached by reflection, so this class still loads on other devices.
 * Every failure is caught and becomes false, a zero size, or an unchanged window. The window comes
 * from the inherited weak reference, so init must run first, and decorViewRef is never used here.
 */
package app.notch;

import android.view.Window;
import android.view.WindowManager;

import com.core.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotchImplByHuaWei extends NotchImplByAndroidP {
    /**
     * Unlike the parent, this has no platform API check and no fallback; the answer comes only
     * from the vendor's static hasNotchInScreen.
     */
    @Override
    public boolean isNotchScreen() {
        Window window = getSelfWindow();
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = window.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotch = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch.setAccessible(true);
            ret = (boolean) hasNotch.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 设置开启刘海屏模式
     */
    @Override
    public void enableNotchScreen(boolean enable) {
        try {
            // Overridden so these calls bind to this class's private static helpers; the parent's
            // private statics cannot be overridden, so the inherited method would call the
            // parent's own helpers.
            Window window = this.getSelfWindow();
            if (enable) {
                setFullScreenWindowLayoutInDisplayCutout(window);
            } else {
                setNotFullScreenWindowLayoutInDisplayCutout(window);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            // The wrapper is built around the window's own LayoutParams object, so addHwFlags
            // changes lp in place with a fixed vendor flag; the opposite path clears the same
            // flag.
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
            applyToAttachedWindow(window, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
            applyToAttachedWindow(window, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the changed params only when the decor view exists and is attached; otherwise nothing
     * is pushed, and the change stays in the window's attributes object.
     */
    private static void applyToAttachedWindow(Window window, WindowManager.LayoutParams lp) {
        if (window.peekDecorView() != null && window.peekDecorView().isAttachedToWindow()) {
            window.getWindowManager().updateViewLayout(window.peekDecorView(), lp);
        }
    }

    @Override
    public NotchSize getNotchSize() {
        NotchSize notchSize = new NotchSize();
        // Starts at {0, 0}, so any reflection failure still returns a zero-by-zero size instead of
        // throwing.
        int[] ret = new int[]{0, 0};
        try {
            Class<?> cls = null;
            Window window = getSelfWindow();
            // Prefers the window's class loader, but falls back to Class.forName when there is no
            // window, so this method works even before init.
            if (window != null) {
                ClassLoader cl = window.getContext().getClassLoader();
                cls = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            } else {
                cls = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            }
            Method get = cls.getMethod("getNotchSize");
            // The utility's int array is read as width at index 0 and height at index 1.
            ret = (int[]) get.invoke(cls);
        } catch (Exception e) {
            Logger.e("test", "getNotchSize Exception");
        }

        notchSize.setWidth(ret[0]);
        notchSize.setHeight(ret[1]);
        return notchSize;
    }

}
