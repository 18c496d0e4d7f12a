/*
 * Gathers the app's version name and code, channel, device id, device model and system release
 * into one serializable object. create() reads them fresh on each call from SettingService,
 * SupperApplication and Build; nothing here caches them.
 */
package app.stat2;

import android.os.Build;

import com.yq.base.SupperApplication;
import com.yq.service.SettingService;

import java.io.Serializable;

/**
 * What the statistics server is told about the app and device with each batch of records
 * (StatSet): app version, channel, device id and system.
 */
public class StatBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appVersion;
    private int versionCode;
    private String channel;
    private String deviceId;
    private String model;
    private String os;

    /** The base information of this app on this device. */
    public static StatBase create() {
        StatBase base = new StatBase();
        base.appVersion = SettingService.getVersionName();
        base.versionCode = SettingService.getVersionCode();
        base.channel = SupperApplication.getChannel();
        base.deviceId = SettingService.getDeviceId();
        base.model = Build.MODEL;
        // The system is written as text, so release 13 gives "android 13".
        base.os = "android " + Build.VERSION.RELEASE;
        return base;
    }
}
