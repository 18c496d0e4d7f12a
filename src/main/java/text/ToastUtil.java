/*
 * Shows toasts from any thread. The toast appears at once on the main thread and is posted to a
 * main-looper Handler from any other thread. Both paths use the application context when there is
 * one.
 */
package text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short messages to the user. Calls from background tasks are moved to the main thread,
 * where toasts must be shown.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /** Shows the message for {@link Toast#LENGTH_SHORT}. */
    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /** Shows the message for the given Toast duration; null or missing context shows nothing. */
    public static void show(Context context, final CharSequence message, final int duration) {
        if (context == null || message == null) {
            return;
        }
        // The application context outlives the caller's activity, so a toast posted for later does
        // not hold on to a finished screen.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // Comparing loopers detects the main thread. A background thread without a looper gets
        // null and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }
}
