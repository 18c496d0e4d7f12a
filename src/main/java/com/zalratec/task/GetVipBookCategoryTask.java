/*
 * Fetches the VIP sub-categories of one category id from BookClubService and returns that list as
 * the task's result. The service is supplied by field injection, not by the constructor.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.SmallCategory;
import app.net.BookClubService;

import java.util.List;

public class GetVipBookCategoryTask extends BaseRoboAsyncTask {
    private int categoryId;
    public GetVipBookCategoryTask(Context context, int categoryId)
    {
        super(context);
        this.categoryId = categoryId;
    }
    @Inject
    BookClubService bookService;
    @Override
    protected Object run() throws Exception {
        return loadCategoryBooks();
    }

    protected List<SmallCategory> loadCategoryBooks() throws Exception {
        return bookService.getVipBookCategory(categoryId);
    }
}
