/*
 * Registers a content observer on external images between start and stop. Each change queries the
 * newest image and passes its path to the listener if the path contains "screenshot", the image
 * was added within ten seconds, and it differs from the last path reported. The observer's handler
 * runs on the main looper, so the listener is called on the main thread.
 */
package com.app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Notices screenshots: while started it watches the device's pictures and tells its listener of a
 * new picture whose path names a screenshot, taken in the last ten seconds.
 */
public final class PageHelper {

    /** Told the path of a screenshot just taken. */
    public interface OnShotListener {
        void onShot(String path);
    }

    private final Context context;
    private OnShotListener listener;
    private String lastPath;
    /**
     * The uri argument is ignored: whatever changed, the newest row is read again.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkLatest();
        }
    };
    private boolean started;

    private PageHelper(Context context) {
        // Keeps the application context when there is one, so the helper does not hold a screen in
        // memory.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PageHelper create(Context context) {
        return new PageHelper(context);
    }

    public void setOnShotListener(OnShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The started flag makes repeated start or stop calls neither register the observer twice
        // nor unregister one that is not registered.
        if (!started) {
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
    }

    private void checkLatest() {
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (c == null || !c.moveToFirst()) {
                return;
            }
            String path = c.getString(0);
            long addedSeconds = c.getLong(1);
            // DATE_ADDED is in seconds, so now is scaled to match: added at 1000 s with now at
            // 1008 s gives 8, which is recent; a difference of 11 is not.
            boolean recent = Math.abs(System.currentTimeMillis() / 1000 - addedSeconds) <= 10;
            // lastPath drops repeats, since one new picture can trigger several change calls.
            if (path != null && recent && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the cursor is logged, and that change is dropped.
            com.core.log.Logger.e("PageHelper", "checkLatest()", e);
        }
    }
}
