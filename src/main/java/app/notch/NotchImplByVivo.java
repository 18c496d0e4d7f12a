/*
 * Decides whether the screen has a notch by calling isFeatureSupport on a vendor class, loaded
 * reflectively through the window context's class loader; getNotchSize is inherited unchanged.
 */
package app.notch;

import android.view.Window;

import com.core.log.Logger;

import java.lang.reflect.Method;

public class NotchImplByVivo extends NotchImplByAndroidP {
    private final String tag = "NotchImplByVivo";

    @Override
    public boolean isNotchScreen() {
        boolean ret = false;
        try {
            Window window = getSelfWindow();
            if (window == null) {
                return false;
            }
            ClassLoader classLoader = window.getContext().getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);

            // Because the method is static, the Class object serves as the receiver; any
            // reflection failure is logged and leaves the result false.
            ret = (Boolean) get.invoke(FtFeature, 0x00000020);// 检测VIVO是否有凹槽
            Logger.e(tag, "isNotchScreen()," + "ret=" + ret);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, "isNotchScreen(),errMsg=",e);
        }
        return ret;
    }

}
