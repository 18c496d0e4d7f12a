/*
 * Wraps SimpleDateFormat and Calendar, building formatters and parsers fresh on each call with
 * Locale.CHINA and the default time zone. The one-argument overloads fix the day or server
 * pattern. Parsing turns failures into 0 instead of throwing, and isSameDay compares year and day
 * of year.
 */
package text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display and storage and parses the server's date strings back to
 * milliseconds.
 */
public class DateUtils {

    /** Pattern of {@link #formatDate(long)}: the day only, so two times of one day compare equal. */
    public static final String DAY_PATTERN = "yyyy-MM-dd";
    /** Pattern the server uses for its date strings. */
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /** Formats milliseconds with the given SimpleDateFormat pattern in the default time zone. */
    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Formats milliseconds as a day, "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return formatDate(millis, DAY_PATTERN);
    }

    /**
     * Milliseconds of a date string in the given pattern; 0 when the string is empty or does not
     * match, so callers treat it as "no date".
     */
    public static long getMillonsByDateStr(String dateStr, String pattern) {
        if (StringUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first. A day-only string fails against
            // SERVER_PATTERN, which also expects the time, and so yields 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds of a server date string, "yyyy-MM-dd HH:mm:ss". */
    public static long getMillonsByDateStr(String dateStr) {
        return getMillonsByDateStr(dateStr, SERVER_PATTERN);
    }

    /** True when both dates fall on the same calendar day in the default time zone. */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Comparing the calendar fields rather than milliseconds makes 00:10 and 23:50 of one day
        // count as equal.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
