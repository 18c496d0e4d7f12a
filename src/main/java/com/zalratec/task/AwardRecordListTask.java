/*
 * Loads one page of a user's award records on a background thread, passing the user id, refresh
 * flag, page index and page size unchanged to the injected BookService. getPageIndex exposes the
 * requested page, so a finished task's result can be matched to the page it asked for.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.AwardRecordResult;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

public class AwardRecordListTask extends BaseRoboAsyncTask<AwardRecordResult> {

    /**
     * Set by Guice injection rather than by the constructor.
     */
    @Inject
    BookService awardService;

    private String userId;
    private boolean refreshFlag;
    private int pageIndex;
    private int pageSize;

    @Override
    protected AwardRecordResult run() throws Exception {
        return loadRecordPage();
    }

    public AwardRecordListTask(Context context, String userId, boolean refreshFlag, int pageIndex, int pageSize) {
        super(context);
        this.userId = userId;
        this.refreshFlag = refreshFlag;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    protected AwardRecordResult loadRecordPage() throws Exception {

        return awardService.getAwardRecordList(userId,refreshFlag, pageIndex, pageSize);
    }

    public int getPageIndex() {
        return this.pageIndex;
    }
}
