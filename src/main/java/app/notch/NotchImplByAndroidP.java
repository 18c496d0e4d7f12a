/*
 * Detects whether the window's display has a cutout, measures the cutout's bounds, and switches
 * the window between laying out into the cutout area or staying out of it. After init, the Window
 * is held only weakly. Once it is gone, or before init runs, each method returns false, a default
 * size, or makes no change. On API 28+, isNotchScreen must run before getNotchSize, because only
 * isNotchScreen fills decorViewRef. When the platform cutout API gives no answer, detection falls
 * back to one vendor probe chosen through NotchUtil, and subclasses override these steps for
 * specific vendors.
 */
package app.notch;

import android.content.Context;
import android.graphics.Region;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.core.log.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 刘海屏工具类
 */

public class NotchImplByAndroidP {
    private static final String TAG = NotchImplByAndroidP.class.getSimpleName();

    /**
     * Held weakly so that keeping this helper does not keep the window alive; it is protected so
     * subclasses reach it through getSelfWindow.
     */
    protected WeakReference<Window> windowRef;
    /**
     * Cached on the first isNotchScreen call on API 28+ and never replaced afterwards, even if
     * init is later given a different window.
     */
    private WeakReference<View> decorViewRef = null;

    /**
     * Call this before any other method; calling it again replaces the window but not the cached
     * decor view.
     */
    public void init(Window window) {
        this.windowRef = new WeakReference<>(window);
    }

    public Window getSelfWindow() {
        // Reads the field once, so the null check and get() act on the same reference.
        WeakReference<Window> windowRef = this.windowRef;
        if (windowRef == null) {
            return null;
        }
        return windowRef.get();
    }

    /**
     * 是否刘海屏
     */
    public boolean isNotchScreen() {
        Window window = getSelfWindow();
        if (window == null) {
            Logger.e(TAG, "isNotchScreen(),Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + ",window is null");
            return false;
        }
        boolean result = false;
        String tips = "";
        View decorView = window.getDecorView();
        // On API 28+, a non-null DisplayCutout in the root insets counts as a cutout. The insets
        // are null until the decor view is attached; in that case tips records the reason and the
        // vendor fallback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (decorView != null) {
                if (decorViewRef == null) {
                    decorViewRef = new WeakReference<>(decorView);
                }
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = null;
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
                if (windowInsets == null) {
                    tips = "wi is null";
                } else if (displayCutout == null) {
                    tips = "dc is null";
                } else {
                    result = true;
                }
            }
        }
        // The fallback also runs below API 28. At most one vendor probe runs, in the order of this
        // else-if chain, and any other device stays false.
        if (!result) {
            if (NotchUtil.isXiaomi()) {
                result = isNotchScreen_by_miui();
            } else if (NotchUtil.isVivo()) {
                result = isNotchScreen_by_vivo();
            } else if (NotchUtil.isOppo()) {
                result = isNotchScreen_by_oppo();
            } else if (NotchUtil.isHuawei()) {
                result = isNotchScreen_by_huawei();
            }
        }
        Logger.e(TAG, "isNotchScreen(),Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + ",ret=" + result + ",tips=" + tips);
        return result;
    }

    /**
     * Returns a NotchSize whose fields are left unset unless the platform reports a cutout.
     */
    public NotchSize getNotchSize() {
        NotchSize notchSize = new NotchSize();
        // Depends on decorViewRef being set by isNotchScreen; if that never ran, the size stays
        // unset.
        View decorView = decorViewRef != null ? decorViewRef.get() : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (decorView != null) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = null;
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    try {
                        // Gets the cutout region through getBounds by reflection. Width and height
                        // are the extents of the region's bounding rectangle: for example, left
                        // 400 to right 680 and top 0 to bottom 80 gives 280 by 80. Any reflection
                        // failure leaves the size unset.
                        Class<?> c = Class.forName(DisplayCutout.class.getName());
                        Method getBounds = c.getMethod("getBounds");
                        Region r = (Region) getBounds.invoke(displayCutout);
                        int width = r.getBounds().right - r.getBounds().left;
                        int height = r.getBounds().bottom - r.getBounds().top;
                        notchSize.setWidth(width);
                        notchSize.setHeight(height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return notchSize;
    }

    /**
     * 设置开启刘海屏模式
     */
    public void enableNotchScreen(boolean enable) {
        // Passing true lets content extend into the cutout on API 28+; false keeps it out. A null
        // window makes both paths return with no change.
        try {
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
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Logger.e(TAG, "setFullScreenWindowLayoutInDisplayCutout()");
                // Hides the status bar and lets the layout extend under it, so content can reach
                // the rows beside the cutout once short-edge mode is set.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(uiOptions);

                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                // SHORT_EDGES lets the window draw into a cutout on a short edge of the screen;
                // the setAttributes call below is what makes the change take effect.
                windowAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(windowAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Logger.e(TAG, "setNotFullScreenWindowLayoutInDisplayCutout()");
                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                // NEVER keeps the window out of the cutout area; this path does not reset the
                // system UI flags that the full-screen path set.
                windowAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                window.setAttributes(windowAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt, with a default
     * of 0. Only a value of exactly 1 means a notch, and any reflection failure gives false.
     */
    private boolean isNotchScreen_by_miui() {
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

    public boolean isNotchScreen_by_oppo() {
        Window window = getSelfWindow();
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            Context context = window.getContext();
            // The presence of the vendor's declared system feature is the whole answer; no
            // reflection is needed here.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isNotchScreen_by_vivo() {
        boolean ret = false;
        try {
            Window window = getSelfWindow();
            if (window == null) {
                return false;
            }
            ClassLoader cl = window.getContext().getClassLoader();
            // Calls the vendor's static feature query with a fixed feature code. The class exists
            // only on that vendor's builds, so elsewhere loadClass throws and the result stays
            // false.
            Class<?> fTFeature = cl.loadClass("android.util.FtFeature");
            Method method = fTFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(fTFeature, 0x00000020);
            Logger.e(TAG, "isNotchScreen(),ret=" + ret);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "isNotchScreen(),errMsg=", e);
        }
        return ret;
    }

    public boolean isNotchScreen_by_huawei() {
        Window window = getSelfWindow();
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = window.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            getNotchSize.setAccessible(true);
            // hasNotchInScreen is static, so the class object passed as the receiver is ignored.
            ret = (boolean) getNotchSize.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
