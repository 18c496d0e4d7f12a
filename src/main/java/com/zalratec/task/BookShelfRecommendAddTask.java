/*
 * Fetches a book by id from BookService, stamps it with the download time and the optional SF, and
 * saves it through BookDao. When the save succeeds and addToShelf is set, the book is kept for
 * getAddBook and its id is appended to a per-day JSON record file. The returned string is a
 * user-facing success or failure message.
 */
package com.zalratec.task;

import com.core.sk.ui.date.RecordFileNames;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.app.model.Book;
import com.zalratec.db.BookDao;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;
import app.stat.SF;
import text.DateUtils;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;

import java.util.ArrayList;
import java.util.List;

public class BookShelfRecommendAddTask extends BaseRoboAsyncTask<String> {
    private String bookId;
    /**
     * setSf must be called before the task runs, because addBook copies it onto the book.
     */
    private SF sf = null;
    private boolean addToShelf;
    @Inject
    BookService bookService;
    @Inject
    BookDao bookDao;
    private Book addedBook;

    public BookShelfRecommendAddTask(Context context, String bookId,
                                     boolean addToShelf) {
        super(context);
        this.bookId = bookId;
        this.addToShelf = addToShelf;
    }

    protected String addBook() throws Exception {
        List<Book> books = bookService.getBooksById(
                bookId);
        // A null or empty result ends the task with a failure message and saves nothing.
        if (books == null || books.size() == 0) {
            return "书籍信息获取失败";
        }
        Book book = books.get(0);
        book.setPrimaryCategory("1");
        book.setDownloadTime(System.currentTimeMillis());
        book.setBookSF(sf);

        boolean success = bookDao.saveBook(book);

        // addedBook stays null unless the save succeeded and addToShelf was true.
        if (success && addToShelf) {
            addedBook = book;
            saveAddRecordToFile(book.getBookID());
        }

        return success ? (book.getBookTitle() + "添加成功") : (book
                .getBookTitle() + "添加失败");
    }

    private void saveAddRecordToFile(String bookId) {
        try {
            // The record file is keyed by the day, so each date has its own list; an existing
            // ["a"] plus "b" is saved as ["a","b"], and the same id added twice appears twice. Any
            // error is swallowed, so a failed write leaves the returned message unchanged.
            String keydate = DateUtils.formatDate(System.currentTimeMillis(),
                    "yyyy-MM-dd");
            String path = RecordFileNames.getRecordFilePath(keydate);
            List<String> recordBooks = null;
            if (FileUtils3.fileExist(path)) {
                String jsonStr = FileUtils2.getTextByFilePath(path);
                recordBooks = GsonHolder.getGson().fromJson(jsonStr,
                        new TypeToken<List<String>>() {
                        }.getType());
            }
            // A missing file, or JSON that parses to null, starts a new list.
            if (recordBooks == null) {
                recordBooks = new ArrayList<String>();
            }
            recordBooks.add(bookId);
            FileUtils2.saveTextToFilePath(path,
                    GsonHolder.getGson().toJson(recordBooks));
        } catch (Exception e) {
        }
    }

    @Override
    protected String run() throws Exception {
        return addBook();
    }

    public BookShelfRecommendAddTask setSf(SF sf) {
        this.sf = sf;
        return this;
    }

    public Book getAddBook() {
        return addedBook;
    }
}
