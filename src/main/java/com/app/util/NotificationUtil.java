/*
 * Posts notifications on one channel, each with a fresh id from a counter, so none replaces an
 * earlier one. It also opens the system notification settings for this package. The channel is
 * created on every post from Android 8, where a notification without a channel is not shown.
 */
package com.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Posts the app's reminders (e.g. books waiting in the fattening area) and checks or opens the
 * system switch for the app's notifications.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "reminder";
    private static final String CHANNEL_NAME = "提醒";
    /**
     * Counts up from 1 for this run only; the synchronized showNotification is its only writer.
     */
    private static int nextId = 1;

    private NotificationUtil() {
    }

    /** True when the user allows the app's notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system screen for the app's notification settings. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // From Android 8 the app's own notification page opens directly; older systems get the
        // app's details page, where notifications are switched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may be an application context, which can start an activity
        // only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Posts a notification that opens contentIntent when tapped and then goes away. */
    public static synchronized void showNotification(Context context, String title, String content,
                                                     PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change that channel's
            // importance, so repeating this on every post keeps the first settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The app's launcher icon serves as the small icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(nextId++, builder.build());
    }
}
