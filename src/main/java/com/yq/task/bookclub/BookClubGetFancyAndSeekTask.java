/*
 * Fetches a map of counts from the book club service, with no parameters, and returns it from run.
 * The task is declared without a type argument, so the map reaches callers as an untyped result.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookClubService;

import java.util.HashMap;

/**
 * 获取书友圈这本书上下新书迷情和求书页的条数的任务
 */
public class BookClubGetFancyAndSeekTask extends BaseRoboAsyncTask {

    @Inject
    BookClubService fancyService;

    public BookClubGetFancyAndSeekTask(Context context) {
        super(context);
    }

    protected HashMap<String, Integer> loadFancyAndSeek() throws Exception {
        return fancyService.getFancyAndSeekCount();
    }

    @Override
    protected Object run() throws Exception {
        return loadFancyAndSeek();
    }

}
