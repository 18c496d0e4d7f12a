/*
 * Reads and sets the device-wide brightness mode through Settings.System, so a change affects the
 * whole device, not only this app.
 */
package com.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads and switches off the system's automatic brightness, so the brightness a reader sets by
 * hand is not overridden by the light sensor.
 */
public class BrightnessUtil {

    private BrightnessUtil() {
    }

    /** True when the system brightness mode is automatic. */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        // A device with no stored mode reads as manual through this default, so the answer is
        // false.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Sets the system brightness mode to manual; returns false when the app may not write system
     * settings.
     */
    public static boolean stopAutoBrightness(Context context) {
        try {
            // Writing system settings needs the WRITE_SETTINGS permission, which the user grants
            // on a settings screen from Android 6; without it putInt throws SecurityException.
            return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
}
