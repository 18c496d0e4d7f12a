/*
 * Sends one analytics event per book action, named "Book_" plus the CommentType constant name, and
 * drops calls without a book id or type.
 */
package tracker;

import com.app.util.Analytics;

import af.loading.CommentType;

/**
 * Records what the user does with a book (read, view, comment, search or recommendation click)
 * as an analytics event named after the action, with the book id and the request id of the list
 * the book came from.
 */
public class BookTracker {

    public static void track(String bookId, CommentType type, String requestId) {
        if (bookId == null || type == null) {
            return;
        }
        // The label is the book id alone, or "bookId,requestId" when a request id is given, e.g.
        // "1002,r7".
        Analytics.onEvent("Book_" + type.name(), requestId == null ? bookId : bookId + "," + requestId);
    }
}
