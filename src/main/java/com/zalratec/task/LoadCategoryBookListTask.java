/*
 * Requests one page of a category's book list from the injected BookService, using the channel,
 * section, category, sort order and paging values fixed at construction; run simply forwards to
 * loadCategoryBooks.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.CategoryBooks;

import af.loading.CategoryInfo;
import af.loading.SortType;
import app.net.BookService;

public class LoadCategoryBookListTask extends BaseRoboAsyncTask<CategoryBooks> {
    private String channelId;
    private String sectionId;
    private CategoryInfo category;
    private SortType sortType;
    private int pageSize;

    @Inject
    BookService listService;
    private int pageNumber;

    public LoadCategoryBookListTask(Context context, String channelId, String sectionId, CategoryInfo category, SortType sortType, int pageSize, int pageNumber) {
        super(context);
        this.channelId = channelId;
        this.sectionId = sectionId;
        this.category = category;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    /**
     * The argument order differs from the constructor's: pageNumber comes before category,
     * pageSize comes after sortType, and the last two arguments are always zero.
     */
    protected CategoryBooks loadCategoryBooks() throws java.lang.Exception {
        return listService.getCategoryBooks(channelId, sectionId, pageNumber, category, sortType,
                pageSize, 0, 0);

    }

    @Override
    protected CategoryBooks run() throws java.lang.Exception {
        return loadCategoryBooks();
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
