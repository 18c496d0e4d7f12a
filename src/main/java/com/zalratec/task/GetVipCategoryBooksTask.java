/*
 * Requests one page of VIP books for a category name from BookClubService, using the book type,
 * sort order, page size and page index given at construction, and returns the BookItemResult.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookItemResult;
import app.net.BookClubService;

public class GetVipCategoryBooksTask extends BaseRoboAsyncTask {
    private String categoryName;
    private int bookType;
    private int sortOrder;
    private int pageSize;
    private int pageIndex;
    public GetVipCategoryBooksTask(Context context, String categoryName, int bookType, int sortOrder, int pageSize, int pageIndex)
    {
        super(context);
        this.categoryName = categoryName;
        this.bookType = bookType;
        this.sortOrder=sortOrder;
        this.pageSize=pageSize;
        this.pageIndex=pageIndex;
    }

    @Inject
    BookClubService bookService;
    @Override
    protected Object run() throws Exception {
        return loadBooks();

    }
    protected BookItemResult loadBooks() throws Exception {
        return bookService.getVipCategoryBookList(categoryName,bookType,sortOrder,pageSize,pageIndex);
    }
    /**
     * Returns the page index this task was built with, so a caller can tell which page a finished
     * result belongs to.
     */
    public int getPageIndex()
    {
        return this.pageIndex;
    }
}
