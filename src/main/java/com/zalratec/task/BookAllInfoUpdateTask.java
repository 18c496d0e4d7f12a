/*
 * Refreshes one book's details from the network search service while keeping the user's local
 * state. run takes the first search hit, copies progress, group, keys and timestamps onto it from
 * the stored copy, then saves and returns it. An empty search returns null and saves nothing.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book;
import com.app.model.Book2;

import app.net.BookService;

import java.util.List;

public class BookAllInfoUpdateTask extends BaseRoboAsyncTask<Book>
{

    @Inject
    BookService bookSearchService;

    @Inject
    BookDao bookDao;

    String bookId = null;

    public BookAllInfoUpdateTask(Context context, String id)
    {
        super(context);
        this.bookId = id;
    }

    @Override
    public Book run() throws Exception
    {
        List<Book> bookList = bookSearchService.searchBook(bookId);
        if (bookList == null || bookList.size() == 0)
        {
            return null;
        }
        Book book = bookList.get(0);
        copyBookField(book, bookDao.getBook(bookId));
        bookDao.saveBook(book);
        return book;
    }

    @Override
    protected boolean isOpened()
    {
        return false;
    }

    /**
     * Overwrites fields on bk with local values from oldBook and forces the download status to 1.
     * It does nothing when either book is null, so a book not yet stored is saved with the
     * server's values unchanged.
     */
    public static void copyBookField(Book2 bk, Book2 oldBook)
    {
        if (oldBook == null || bk == null)
        {
            return;
        }
        bk.setLastUpdateChapterOrder(oldBook.getLastUpdateChapterOrder());
        bk.setDownloadStatus(1);
        bk.setDownloadTime(oldBook.getDownloadTime());
        bk.setGroupId(oldBook.getGroupId());
        // read
        bk.setLastReadingChapter(oldBook.getLastReadingChapter());
        bk.setLastReadTime(oldBook.getLastReadTime());
        bk.setBookKey2(oldBook.getBookKey2());
        bk.setBk3(oldBook.getBk3());

        bk.setLastUpdateTimeForOnLine(oldBook.getLastUpdateTimeForOnLine());
        
        bk.setPrimaryCategory(oldBook.getPrimaryCategory());
        
        bk.setLastLoadedTime(oldBook.getLastLoadedTime());
        // The stored tag is kept only for VIP books; other books keep the tag from the search
        // result.
        if(oldBook.isVip()){
        	bk.setBookTag(oldBook.getBookTag());
        }
        bk.setBookSF(oldBook.getBookSF());
    }
}
