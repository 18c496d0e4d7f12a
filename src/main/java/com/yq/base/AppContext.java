/*
 * A single shared instance hands out storage paths. The three app folders come straight from
 * PathUtil, and the external storage root is read from Android's Environment on every call, so
 * nothing is cached here. The external path ends with "/" so a file name can be appended directly.
 */
package com.yq.base;

import android.os.Environment;

import com.app.util.PathUtil;

/**
 * The storage places of the app, for the code that asks the app context for them; the app's own
 * folders come from {@link PathUtil}.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getRootPath() {
        return PathUtil.getRootDir();
    }

    public String getCachePath() {
        return PathUtil.getCacheDir();
    }

    public String getDownloadDirPath() {
        return PathUtil.getDownloadDir();
    }

    /** The shared external storage (the SD card), where imported books are looked for. */
    public String getOutSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
