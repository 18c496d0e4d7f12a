/*
 * Adds the server's built-in book list to the local database under the group id given at
 * construction. A failed or empty fetch returns false. Otherwise every book gets category "1", one
 * shared download time and the group id, and each book is saved separately.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;

import app.resp2.BookList;
import app.net.BookService;

import java.util.List;

public class BookBuildInAddTask extends BaseRoboAsyncTask<Boolean>
{
    
    @Inject
    BookDao bookDao;

    @Inject
    BookService bookSearchService;

    private int bookGroupId = 0;

    public BookBuildInAddTask(Context context, int bookGroupId)
    {
        super(context);
        this.bookGroupId = bookGroupId;
    }

    @Override
    public Boolean run() throws Exception
    {
        return addBuiltInBooks();
    }

    public Boolean addBuiltInBooks() throws Exception
    {
        List<Book2> bookList = null;
        // Fetch errors are caught here, so they become a false result and the task does not fail.
        try
        {
            BookList list = bookSearchService.getBuiltInList();
            if (list != null)
            {
                bookList = list.getBooks();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (bookList == null || bookList.size() == 0)
        {
            return false;
        }
        else
        {
            long currentTime = System.currentTimeMillis();
            for (Book2 book : bookList)
            {
                // A failed save is only logged, so the method returns true even if no book was
                // stored.
                try
                {
                    book.setPrimaryCategory("1");
                    book.setDownloadTime(currentTime);
                    book.setGroupId(bookGroupId);
                    bookDao.saveBook(book);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public int getBookGroupId()
    {
        return bookGroupId;
    }

}
