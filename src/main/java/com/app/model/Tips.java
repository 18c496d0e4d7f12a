/*
 * makeTips chooses the Toast length once; each show call then builds and shows a new Toast with
 * that length and the given text.
 */
package com.app.model;

import android.content.Context;
import android.widget.Toast;

/** A short message shown over a screen for about the given time. */
public class Tips {

    private final Context context;
    private final int duration;

    private Tips(Context context, int durationMillis) {
        this.context = context;
        // Only two Toast lengths exist: up to 2000 gives LENGTH_SHORT, 2001 and above LENGTH_LONG.
        this.duration = durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public static Tips makeTips(Context context, int durationMillis) {
        return new Tips(context, durationMillis);
    }

    public void show(String text) {
        Toast.makeText(context, text, duration).show();
    }
}
