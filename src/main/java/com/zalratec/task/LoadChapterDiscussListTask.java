/*
 * Fetches one page of discussion posts for a chapter from the injected ApiService, using the
 * chapter id, page index and page size fixed at construction; getPageIndex exposes the page so a
 * caller can place the result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.ChapterDiscussData;

import app.net.ApiService;

/**
 * 获取章节讨论列表
 */
public class LoadChapterDiscussListTask extends BaseRoboAsyncTask<ChapterDiscussData> {
    private String chapterId;

    @Inject
    ApiService discussService;
    private int pageIndex;
    private int pageSize;

    public LoadChapterDiscussListTask(Context context, String chapterId, int pageIndex, int pageSize) {
        super(context);
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;

    }

    protected ChapterDiscussData loadDiscussList() throws Exception {
        return discussService
                .getChapterDiscussList(chapterId, pageIndex, pageSize);
    }

    /**
     * Runs the request directly, so any exception from the service propagates to the base task.
     */
    @Override
    protected ChapterDiscussData run() throws Exception {
        return loadDiscussList();
    }

    public int getPageIndex() {
        return pageIndex;
    }

}
