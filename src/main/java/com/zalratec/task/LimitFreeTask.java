/*
 * Fetches a book's limited-free end time from the server, turns it into epoch milliseconds and
 * remembers it in a process-wide map keyed by book id. The static lookups read only that map, so
 * they answer 0 or false until a task for the book has run. Each run overwrites the earlier value,
 * including with 0.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net.BookService;
import text.StringUtils;

/**
 * Asks the server when a book's limited-free (限时免费) period ends and keeps the answer, so the
 * reader can tell whether the book is free now and until when (isLimitFree,
 * getLimitFreeEndTime). The result is that end time in milliseconds, 0 when the book has none.
 */
public class LimitFreeTask extends BaseRoboAsyncTask<Long> {

    /** End times by book id, from the last answer for each book. */
    private static final Map<String, Long> END_TIMES = new ConcurrentHashMap<>();

    @Inject
    BookService bookService;

    private final String bookId;

    public LimitFreeTask(Context context, String bookId) {
        super(context);
        this.bookId = bookId;
    }

    @Override
    protected Long run() throws Exception {
        long end = parse(bookService.fetchExpireTime(bookId));
        // Storing 0 as well means a book whose period was removed stops counting as free.
        END_TIMES.put(bookId, end);
        return end;
    }

    /** The server's "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 for none or an unreadable time. */
    static long parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // The text is read in the device's default time zone; any parse failure, such as text
            // in a different pattern, gives 0 rather than an exception.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the book's limited-free period, as last loaded, has not ended yet. */
    public static boolean isLimitFree(String bookId) {
        return getLimitFreeEndTime(bookId) > System.currentTimeMillis();
    }

    /** When the book's limited-free period ends (ms), 0 when it has none or it is not loaded. */
    public static long getLimitFreeEndTime(String bookId) {
        Long end = bookId == null ? null : END_TIMES.get(bookId);
        return end == null ? 0 : end;
    }
}
