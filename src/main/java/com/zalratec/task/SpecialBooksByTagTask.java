/*
 * Fetches one page of a special book series by tag ID and tag name. It keeps the page index
 * readable so a caller can tell which page a result belongs to.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookSeries;
import app.net.BookSeriesService;

public class SpecialBooksByTagTask extends BaseRoboAsyncTask {

    @Inject
    BookSeriesService seriesApi;
    private int tagId;
    private String tag;
    private int pageIndex;

    public SpecialBooksByTagTask(Context context, int tagId, String tag, int pageIndex) {
        super(context);
        this.tagId=tagId;
        this.tag = tag;
        this.pageIndex=pageIndex;
    }

    @Override
    protected BookSeries run() throws Exception {
        return fetchSeries();
    }

    /**
     * Passes all three constructor values straight to the series service and returns its result
     * unchanged.
     */
    protected BookSeries fetchSeries() throws Exception{
        return seriesApi.getSpecialBooks(tagId, tag, pageIndex);
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
