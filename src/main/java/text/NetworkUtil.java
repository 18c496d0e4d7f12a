/*
 * Reports connectivity from the ConnectivityManager's active network. The three checks all go
 * through activeInfo, which returns null for a null context or a missing service. Each check
 * treats null or a disconnected network as false, so callers need no null handling. isGPRS first
 * narrows to mobile connections, then classifies by radio subtype. The Wi-Fi MAC lookup and the
 * settings intent stand apart from that path.
 */
package text;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Answers what kind of network the device is on, so downloads and prefetching can be held back
 * without a connection or on slow mobile data, and opens the system's network settings.
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Null here means there is no usable answer; every caller maps it to false.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when a network is connected. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the connection is 2G mobile data (GPRS, EDGE, CDMA, 1xRTT, iDEN), where the app
     * prefetches nothing; 3G and faster mobile data give false.
     */
    public static boolean isGPRS(Context context) {
        NetworkInfo info = activeInfo(context);
        // Wi-Fi and other non-mobile connections return false before the subtype is read, so a
        // non-mobile subtype is never compared against telephony constants.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            // Every other subtype, including UMTS, HSPA, LTE and unknown values, returns false.
            default:
                return false;
        }
    }

    /** MAC address the Wi-Fi manager reports, or null when Wi-Fi gives none. */
    public static String getLocalMacAddressFromWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /** Intent that opens the system's wireless settings from any context. */
    public static Intent createNetworkSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK is required when the intent is started from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
