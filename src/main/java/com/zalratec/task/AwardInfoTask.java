/*
 * Fetches award details for one award key on a background thread by calling BookService with that
 * key and a false flag; awardService is set by Guice injection, not by the constructor.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import app.resp2.AwardInfo;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 获取奖励信息
 */
public class AwardInfoTask extends BaseRoboAsyncTask<AwardInfo> {
    @Inject
    BookService awardService;
    private String awardKey;


    public AwardInfoTask(Context context, String awardKey) {
        super(context);
        this.awardKey = awardKey;
    }

    @Override
    protected AwardInfo run() throws Exception {
        return loadAwardInfo();
    }

    protected AwardInfo loadAwardInfo() throws Exception {
        return awardService.getAwardInfo(awardKey, false);
    }
}
