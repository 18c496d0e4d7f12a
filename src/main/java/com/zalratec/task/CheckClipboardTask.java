/*
 * Imports a book from a share code found in the clipboard, then puts the user's own share code
 * into the clipboard. The constructor reads the clipboard text on the calling thread. run extracts
 * the first "#code#" token, decodes it through BookService, fetches the book info and saves it via
 * BookDao, then fetches the share code from ApiService. onSuccess copies that code to the
 * clipboard. Once a decode succeeds, UserManager's picked flag blocks any later import.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.app.util.UserManager;

import app.net.ApiService;
import app.net.BookService;
import bookdetail.BookInfo;
import text.ClipboardUtil;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 粘贴板检查导入书籍任务
 */
public class CheckClipboardTask extends BaseRoboAsyncTask {

    @Inject
    BookDao bookDao;

    @Inject
    BookService bookApi;

    public CheckClipboardTask(Context context) {
        super(context);
        try {
            clipboardText = ClipboardUtil.paste(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to 1 only after a book is saved, and read through getBookAddedCount.
     */
    private final AtomicInteger addedCount = new AtomicInteger(0);

    private String clipboardText;

    /**
     * Written in run and read later in copyCodeOnSuccess. It stays null if fetching the share code
     * fails.
     */
    private volatile String clipboardCode = null;

    @Override
    protected Void run() throws Exception {
        return prepareCode();
    }

    protected Void prepareCode() throws Exception {
        importBookFromCode();
        // A failure to fetch the share code is only logged. The task still succeeds, and nothing
        // is copied.
        try{
            clipboardCode = ApiService.getInstance().getShareCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        copyCodeOnSuccess((Void) o);
    }

    protected void copyCodeOnSuccess(Void nil) throws Exception {
        super.onSuccess(nil);
        if (StringUtils.isNotEmpty(clipboardCode)) {
            ClipboardUtil.copy(clipboardCode, SupperApplication.getInstance());
        }
    }

    private boolean importBookFromCode() {

        if (UserManager.isShareCodePicked()) {
            return false;
        }

        if (StringUtils.isEmpty(clipboardText)) {
            return false;
        }

        List<String> codes = extractCodes(clipboardText);
        if (codes == null || codes.size() <= 0) {
            return false;
        }

        String bookCode = null;
        try {
            // Only the first code is used. The picked flag is set only when decoding does not
            // throw, so a failed decode lets later checks try again.
            bookCode = new BookService().decodeShareCode(codes.get(0));
            UserManager.setShareCodePicked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isNotEmpty(bookCode)) {
            BookInfo bookInfo = null;
            // Up to five tries. An exception or a null result moves on to the next try, and the
            // loop stops at the first non-null BookInfo.
            for (int i = 1; i <= 5; i++) {
                try {
                    bookInfo = bookApi.getBookInfo(bookCode, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bookInfo != null) {
                    break;
                }
            }
            if (bookInfo != null) {
                try {
                    Book2 book = bookInfo.getBook();
                    book.setPrimaryCategory("1");
                    book.setDownloadTime(System.currentTimeMillis());
                    Analytics.onEvent("Shelf_Inside_Book_Done", book.getBookTitle() + "_" + book.getBuiltText());

                    bookDao.saveBook(book);

                    addedCount.set(1);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return false;
    }

    @Override
    public boolean isSingleTask() {
        return true;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    /**
     * Captures the text between pairs of hashes. For "see #Ab_12# now" the list is ["Ab_12"], and
     * text with no such token gives an empty list.
     */
    private static List<String> extractCodes(String msg) {
        Pattern pattern = Pattern.compile("#([a-zA-Z0-9_]+)#");
        Matcher matcher = pattern.matcher(msg);
        List<String> codes = new ArrayList<String>();
        while (matcher.find()) {
            codes.add(matcher.group(1));
        }
        return codes;
    }

    public int getBookAddedCount() {
        return addedCount.get();
    }
}
