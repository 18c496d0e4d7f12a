/*
 * Appends one timestamped line per call to crash.log in PathUtil's data folder. The method is
 * synchronized, so entries from different threads do not interleave.
 */
package com.app.util;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the reader's caught errors in the file crash.log in the app's data folder, one dated
 * entry each, for the self-check screen and support; the file is started again past 512 KB.
 */
public final class CrashLog {
    private static final long MAX_SIZE = 512 * 1024;

    private CrashLog() {
    }

    public static synchronized void save(String text) {
        try {
            File file = new File(PathUtil.getDataDir(), "crash.log");
            file.getParentFile().mkdirs();
            // Checked before writing: a file of 524288 bytes or more is truncated and the entry
            // starts it again. A missing file has length 0, so it is opened for append, which
            // creates it.
            boolean append = file.length() < MAX_SIZE;
            try (Writer w = new FileWriter(file, append)) {
                w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                w.write(" ");
                w.write(text);
                w.write("\n");
            }
        } catch (Exception e) {
            // A failed write is only logged, so callers never get an exception from here.
            com.core.log.Logger.e("CrashLog", "save() failed", e);
        }
    }
}
