/*
 * Saves a list of banner books to the local database and records the outcome for each book. run
 * rejects a null or empty list with an exception, then passes each book through handleBookToDB. It
 * counts successes and stores "true" or "false" under each book id. Callers compare the returned
 * count with totalCount and read the status map.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book;
import com.app.util.BfdUtil;
import com.app.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zeroturnaround.zip.commons.FileUtils;

public class WebTCBannerBookListAddToDBTask extends BaseRoboAsyncTask<Integer>
{
    private List<Book> bookList;
    private int successCount = 0;
    /**
     * Keyed by book id. If the list has duplicate ids, only the last outcome is kept, while
     * successCount still counts each save.
     */
    private Map<String, String> addBookToDBStatus = new HashMap<String, String>();

    @Inject
    BookDao bookDao;

    public WebTCBannerBookListAddToDBTask(Context context, List<Book> bookList)
    {
        super(context);
        this.bookList = bookList;
    }

    @Override
    protected Integer run() throws Exception
    {
        if (bookList == null || bookList.size() == 0)
        {
            throw new Exception("bookList is null!");
        }

        for (Book book : bookList)
        {
            boolean isSuccess = handleBookToDB(book);

            if (isSuccess)
            {
                successCount++;
                addBookToDBStatus.put(book.getBookID(), "true");
            }
            else
            {
                addBookToDBStatus.put(book.getBookID(), "false");
            }
        }

        return successCount;
    }

    /**
     * Counts every book given at construction, including failed saves. With 5 books and 3 saved,
     * run returns 3 and this returns 5.
     */
    public int totalCount()
    {
        if (bookList == null)
        {
            return 0;
        }
        else
        {
            return bookList.size();
        }
    }

    /**
     * Restores the book file from a non-empty backup when the main file is missing. Copy errors
     * are only logged, so the save still happens. The book gets category "1" and the current time
     * before bookDao.saveBook decides the result.
     */
    private boolean handleBookToDB(Book book) throws Exception
    {
        try
        {
            File bookFile = new File(PathUtil.getBookFilePath(book));
            if (!bookFile.exists())
            {
                File backUpFile = new File(PathUtil.getBackupBookPath(book));
                if (backUpFile.exists() && backUpFile.length() > 0)
                {
                    FileUtils.copyFile(backUpFile, bookFile);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        BfdUtil.onAddCart(this.getContext(), book.getBookID(), book.getBookScore(), 1);

        book.setPrimaryCategory("1");
        book.setDownloadTime(System.currentTimeMillis());
        return bookDao.saveBook(book);
    }

    public Map<String, String> getAddBookToDBStatus()
    {
        return addBookToDBStatus;
    }

    @Override
    protected boolean isOpened()
    {
        return false;
    }

}
