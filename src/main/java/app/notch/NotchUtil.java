/*
 * Picks one notch implementation when the class loads, based on the OS version and the device
 * vendor, and offers static calls to enable drawing into the notch and to query its size. Both
 * calls share notchImpl: enableNotchScreen passes the activity window to it through init, and
 * getNotchSize reports a size only when getSelfWindow returns a window.
 */
package app.notch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import text.DensityUtil;
import text.StringUtils;

/**
 * 第1步:是否是刘海屏
 * 第2步:是刘海屏,刘海的尺寸是多少?
 */
@SuppressLint("NewApi")
public class NotchUtil {
    private static volatile NotchImplByAndroidP notchImpl;
    private static volatile String deviceInfo;
    private static final String tag = NotchUtil.class.getSimpleName();

    static {
        // Lowercasing lets the vendor checks match substrings of the manufacturer and brand
        // regardless of case.
        deviceInfo = StringUtils.toLowerCase(Build.MANUFACTURER + "_" + Build.BRAND);
        // Android P and later always get the platform implementation, even on the listed vendors;
        // a device that matches no branch leaves notchImpl null.
        if (isAndroidP()) {
            //优先Android 9.O后的原生方案
            notchImpl = new NotchImplByAndroidP();
        }else if (isHuawei()) {
            notchImpl = new NotchImplByHuaWei();
        } else if (isXiaomi()) {
            notchImpl = new NotchImplByMiui();
        } else if (isVivo()) {
            notchImpl = new NotchImplByVivo();
        } else if (isOppo()) {
            notchImpl = new NotchImplByOppo();
        }
    }

    public static boolean isHuawei() {
        return deviceInfo != null && (deviceInfo.contains("huawei") || deviceInfo.contains("honor"));
    }

    public static boolean isXiaomi() {
        return deviceInfo != null && deviceInfo.contains("xiaomi");
    }

    public static boolean isVivo() {
        return deviceInfo != null && deviceInfo.contains("vivo");
    }

    public static boolean isOppo() {
		return  deviceInfo != null && deviceInfo.contains("oppo");
    }

    public static boolean isMeizu() {
        return  deviceInfo != null && deviceInfo.contains("meizu");
    }

    private static boolean isAndroidP(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * @return -3参数不对
     * -2不是刘海屏
     * -1不支持全面屏
     * 1设置成功
     */
    public static int enableNotchScreen(Activity act) {
        if (act == null) {
            return  -3;
        }
        if (notchImpl == null) {
            return  -1;
        }
        // The shown implementations read the window through getSelfWindow, so the window is handed
        // over before isNotchScreen is asked.
        notchImpl.init(act.getWindow());
        boolean isNotchFull = notchImpl.isNotchScreen();
        if (!isNotchFull) {
            return -2;
        }

        notchImpl.enableNotchScreen(true);
        return 1;
    }

    /**
     * 获取刘海可能有点大
     */
    public static NotchSize getNotchSize(Context ctx) {
        NotchSize ntSize = new NotchSize();
        if (notchImpl == null) {
            return ntSize;
        }

        if (notchImpl.getSelfWindow() == null) {
            return ntSize;
        }

        if (!notchImpl.isNotchScreen()) {
            return ntSize;
        }

        try {
            ntSize = notchImpl.getNotchSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ntSize == null) {
            ntSize = new NotchSize();
        }

        // A zero height, whether from an unset property, a caught parse failure or a null result,
        // falls back to the status bar height; width keeps whatever value was returned.
        if (ntSize.getHeight() == 0) {
            int marginTopHeight = DensityUtil.getStatusBarHeight(ctx);
            ntSize.setHeight(marginTopHeight);
        }

        return ntSize;
    }

}
