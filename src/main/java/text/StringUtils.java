/*
 * Null-safe string helpers. getBaseFileName builds on getFileName, which strips the query and
 * fragment before taking the last segment. The case helpers fix the locale to English. decode
 * falls back to its input when decoding fails. The rule in isEmpty that blank means empty also
 * governs isNotEmpty.
 */
package text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * String checks and small conversions the app uses everywhere: empty checks before showing or
 * sending a value, file names taken from book URLs, and decoding of URL-encoded comment text.
 * Every method accepts null so callers can pass server values directly.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the text is null or holds only whitespace, so blank input counts as missing.
     */
    public static boolean isEmpty(CharSequence text) {
        // toString is needed because CharSequence has no trim; "  " and "\n" both count as empty.
        return text == null || text.toString().trim().length() == 0;
    }

    /** The opposite of {@link #isEmpty(CharSequence)}. */
    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Removes carriage returns and line feeds and trims the rest, because server values such as
     * status codes and titles may arrive with trailing line breaks. Null gives "".
     */
    public static String replaceTrim_R_N(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r", "").replace("\n", "").trim();
    }

    /**
     * The last path segment of a URL or path, with query and fragment removed, e.g.
     * "http://host/books/a.txt?x=1" gives "a.txt". Null gives "".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is removed first, so a '/' inside it, as in "a.txt?p=/x", cannot be taken for
        // a path separator.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // Both slash kinds are checked so that Windows-style paths work. With no separator,
        // lastIndexOf gives -1 and the whole string is returned.
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }

    /**
     * The file name of a URL or path without its extension, e.g. "a/b.txt" gives "b". Built-in
     * books are looked up by this name.
     */
    public static String getBaseFileName(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".nomedia" whole, and a name without a dot is
        // returned as it is.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Lower case in a fixed locale, so device locales do not change keys. Null gives "". */
    public static String toLowerCase(String text) {
        // An English locale avoids the Turkish dotless-i mapping, where "I" would lower to "ı".
        return text == null ? "" : text.toLowerCase(Locale.ENGLISH);
    }

    /** Upper case in a fixed locale. Null gives "". */
    public static String toUpperCase(String text) {
        return text == null ? "" : text.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Decodes URL-encoded UTF-8 text, as comments and replies are sent encoded. Text that is not
     * validly encoded is returned unchanged; null gives "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLDecoder also turns '+' into a space, so "a+b%21" gives "a b!".
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }
}
