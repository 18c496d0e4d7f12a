/*
 * Returns the new welfare cards fetched from ApiService as run()'s result; service exceptions are
 * not caught and propagate out of run().
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.NewWelfareCardResult;

public class LoadNewWelfareCardsTask extends BaseRoboAsyncTask {
    @Inject
    ApiService welfareService;
    
    public LoadNewWelfareCardsTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadNewWelfareCards();
    }
    
    protected NewWelfareCardResult loadNewWelfareCards() throws Exception {
       return welfareService.getNewWelfareCards();
    }
}
