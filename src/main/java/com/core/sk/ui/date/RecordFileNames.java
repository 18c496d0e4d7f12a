/*
 * Gives static helpers for per-day record files: a time becomes a yyyy-MM-dd key, and the key
 * becomes a JSON file path under the app's files folder. parseHtml turns an HTML body into plain
 * text with marker strings where images and paragraph breaks stood.
 */
package com.core.sk.ui.date;

import com.yq.base.SupperApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the app's per-day record files and the day keys they go by, and the plain-text form of
 * an HTML chapter body that the readers lay out.
 */
public final class RecordFileNames {
    /** Marks where an image stood in a text made by {@link #parseHtml}. */
    public static final String IMAGE_MARK = "##i#";
    /** Marks a paragraph end in a text made by {@link #parseHtml}. */
    public static final String PARAGRAPH_MARK = "##p#";

    private RecordFileNames() {
    }

    /** The day of the given time as yyyy-MM-dd, the key of that day's records. */
    public static String getDateStr(long timeMillis) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the digits ASCII, and the default time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /** The file holding the records of the given day key, in the app's record folder. */
    public static String getRecordFilePath(String dateKey) {
        // The folder is created on demand; a failed mkdirs is not checked, so the path is returned
        // anyway.
        File dir = new File(SupperApplication.getAppContext().getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Key k maps to files/record/k.json.
        return new File(dir, dateKey + ".json").getAbsolutePath();
    }

    /**
     * The text of an HTML body: each image becomes {@link #IMAGE_MARK}, each paragraph, line break or
     * line end (a UMD book's text is plain lines) {@link #PARAGRAPH_MARK}; other tags are dropped and
     * the common entities decoded.
     */
    public static String parseHtml(String html) {
        if (html == null) {
            return "";
        }
        // Script, style and head blocks are removed with their contents first, or their text would
        // survive tag stripping; the \1 backreference closes the same tag.
        String s = html.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", "");
        s = s.replaceAll("(?i)<(img|image)\\b[^>]*>", IMAGE_MARK);
        s = s.replaceAll("(?i)<br\\s*/?>|</(p|div|h[1-6]|li|tr)>", PARAGRAPH_MARK);
        // Runs after images and breaks have become marks, so those tags are no longer there to be
        // lost.
        s = s.replaceAll("<[^>]*>", "");
        s = s.replaceAll("\\r?\\n", PARAGRAPH_MARK);
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return s.trim();
    }
}
