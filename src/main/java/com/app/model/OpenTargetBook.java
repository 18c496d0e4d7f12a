/*
 * Opens a book in the reading screen, either from a Uri or from a book id with a chapter position.
 * Calling run first saves the chapter index as the book's read record, then builds a reading
 * intent from the Uri if one is set, and otherwise from the book id. A context can be given
 * through setCtx before run; if none is given, the application instance is used instead.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yq.activity.BookReadingActivityNew;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.ReadRecordDao;
import com.app.util.UserManager;
import text.StringUtils;

import java.io.Serializable;

public class OpenTargetBook implements Serializable {

    private static final long serialVersionUID = 1;

    public static final String INVALID_CHAPTER_ID = "invalid_chapter_id";

    private Context ctx;
    private String bookId;
    private int chapterIndex;
    private String chapterId;
    private Uri uri;

    public OpenTargetBook(String bookId, int chapterIndex, String chapterId) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
    }

    public OpenTargetBook(Uri uri) {
        this.uri = uri;

    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void run() {
        // With the Uri constructor bookId stays null, so no record is saved. A failure while
        // saving is only printed and does not stop the book from opening.
        if (chapterIndex >= 0 && StringUtils.isNotEmpty(bookId)) {
            try {
                ReadRecord record = ReadRecord.create(bookId);
                record.setChapterIndex(chapterIndex);
                ReadRecordDao.getReadRecordDao().saveReadRecord(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ctx == null) {
            ctx = SupperApplication.getInstance();
        }
        if (ctx != null) {
            Intent intent = null;
            // The Uri takes precedence. If neither a Uri nor a non-empty book id is present, the
            // intent stays null and nothing is started.
            if (uri != null) {
                intent = BookReadingActivityNew.createIntentByUri(ctx, uri);
            } else if (StringUtils.isNotEmpty(bookId)) {
                intent = BookReadingActivityNew.createIntentByBookId2(ctx, bookId, true, chapterId, chapterIndex);
            }
            if (null != intent) {
                // Starting an activity from a context that is not an Activity, such as the
                // application, needs the new-task flag.
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        }
    }

    /**
     * 返回书籍是否已经打开
     */
    public static boolean isOpened(String bookId) {
        return UserManager.isBookOpened(bookId);
    }
}
