/*
 * Computes names and paths for book files: toMd5 gives the 32-character hex MD5 of a string,
 * getJPGCoverPathByBookPath swaps a book path's extension for ".jpg", and the two key getters read
 * a book's encoded key from a ".key" file beside it or from the "key" query parameter of its URL.
 * isEnglish and lpad are small text helpers with no shared state. All methods are static and
 * independent, so no call order applies.
 */
package com.yq.util.old;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import text.FileUtils3;

/**
 * Helpers on book files and names: the MD5 names the app gives downloaded files and imported books,
 * the cover picture beside a book file, the encoded key a book carries (in a ".key" file beside it
 * or in its download URL), and the letter test and padding the page layout and table of contents
 * use.
 */
public class BookPathUtils {

    /**
     * Indexed by a 4-bit value, so entry n is the lower-case hex digit for n.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex MD5 of the string's UTF-8 bytes; "" for null. */
    public static String toMd5(String s) {
        // Null maps to the empty string, not to the digest of any text.
        if (s == null) {
            return "";
        }
        try {
            // MD5 always gives 16 bytes, so the result is always 32 hex characters.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[d.length * 2];
            for (int i = 0; i < d.length; i++) {
                // The mask undoes sign extension: the byte 0xA5 is -91, shifting it gives -6
                // (0xFFFFFFFA), and masking gives 0xA, so the pair written is "a5".
                out[i * 2] = HEX[(d[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[d[i] & 0xF];
            }
            return new String(out);
        } catch (Exception e) {
            // Only a missing MD5 provider or UTF-8 charset can land here, and it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** True for the Latin letters a-z and A-Z, which the layout keeps together as words. */
    public static boolean isEnglish(char c) {
        // Accented letters, digits and CJK characters all give false.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** Pads s on the left with c up to length len. */
    public static String lpad(String s, int len, char c) {
        StringBuilder sb = new StringBuilder();
        String str = s == null ? "" : s;
        // When s already has len characters or more, the loop adds nothing and s comes back whole,
        // never cut.
        for (int i = str.length(); i < len; i++) {
            sb.append(c);
        }
        return sb.append(str).toString();
    }

    /** The .jpg cover beside a book file (same name, other extension), or null without a name. */
    public static String getJPGCoverPathByBookPath(String bookPath) {
        if (bookPath == null || bookPath.length() == 0) {
            return null;
        }
        int dot = bookPath.lastIndexOf('.');
        int slash = bookPath.lastIndexOf(File.separatorChar);
        // The dot counts only after the last separator, so "/sd/book.txt" becomes "/sd/book.jpg",
        // while "/sd/a.b/book" keeps its name and becomes "/sd/a.b/book.jpg".
        String base = dot > slash ? bookPath.substring(0, dot) : bookPath;
        return base + ".jpg";
    }

    /**
     * The encoded key stored with the book on the SD card: the text of the ".key" file beside the
     * book file.
     */
    public static String getSDCardKeyByBookPath(String bookPath) throws FileNotFoundException {
        // The key file is the full book path plus ".key", extension included, e.g. "book.txt.key".
        File keyFile = new File(bookPath + ".key");
        if (!keyFile.exists()) {
            // A missing key file is reported by exception, while a read failure below returns
            // null, so callers can tell the two apart.
            throw new FileNotFoundException(keyFile.getPath());
        }
        try {
            String text = FileUtils3.getFileForText(keyFile.getAbsolutePath());
            // Trimming drops the newline a text file often ends with.
            return text == null ? null : text.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** The encoded key a book's download URL carries as its "key" parameter, or null. */
    public static String getEncodedKey(String bookUrl) {
        // Requiring "://" keeps opaque strings such as "mailto:x" away from getQueryParameter,
        // which throws on non-hierarchical URIs.
        if (bookUrl == null || !bookUrl.contains("://")) {
            return null;
        }
        try {
            // Gives null when the URL has no "key" parameter.
            return Uri.parse(bookUrl).getQueryParameter("key");
        } catch (Exception e) {
            return null;
        }
    }
}
