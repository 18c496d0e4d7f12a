/*
 * Overrides detection, sizing and cutout mode for one vendor. Detection reads a system property,
 * the size comes from framework dimen resources, and the cutout mode is toggled through hidden
 * Window methods called by reflection. Each path needs the window set by init. If the window is
 * missing or a lookup fails, it returns false, an unset size, or makes no change.
 */
package app.notch;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

public class NotchImplByMiui extends NotchImplByAndroidP {
    /**
     * Uses the same property check as the parent's vendor fallback but skips the platform API
     * check; the result is true only when the property equals 1.
     */
    @Override
    public boolean isNotchScreen() {
        Window window = getSelfWindow();
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            Context context = window.getContext();
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);

            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = 0;
            int hasNotch = (Integer) getInt.invoke(SystemProperties, params);
            if (hasNotch == 1) {
                ret = true;
            }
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
            // Overridden so the calls bind to this class's private static helpers rather than the
            // parent's.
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

    @Override
    public NotchSize getNotchSize() {
        Window window = getSelfWindow();
        NotchSize notchSize = new NotchSize();
        if (window == null) {
            return notchSize;
        }
        Context context = window.getContext();
        if (context == null) {
            return notchSize;
        }
        // getIdentifier returns 0 when the framework has no such resource, and the > 0 test then
        // leaves that dimension unset. Height and width are looked up separately, so one can be
        // set without the other.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            notchSize.setHeight(context.getResources().getDimensionPixelSize(resourceId));
        }
        int resourceId2 = context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resourceId2 > 0) {
            notchSize.setWidth(context.getResources().getDimensionPixelSize(resourceId2));
        }
        return notchSize;
    }

    private static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            // Calls the hidden addExtraFlags with a fixed flag mask; the disabling path's
            // clearExtraFlags removes the same mask.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.setAccessible(true);
            method.invoke(window, 0x00000300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            Method method = Window.class.getMethod("clearExtraFlags", int.class);
            method.setAccessible(true);
            method.invoke(window, 0x00000300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
