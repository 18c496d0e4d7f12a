/*
 * Fetches the default search hint from the API service. The base task is parameterized with
 * SearchDefaultResult here, so run returns that model type directly instead of Object. isOpened is
 * overridden to return false.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.SearchDefaultResult;
import app.net.ApiService;

public class LoadSearchHinitTxtTask extends BaseRoboAsyncTask<SearchDefaultResult> {

    @Inject
    ApiService service;

    public LoadSearchHinitTxtTask(Context context) {
        super(context);
    }

    @Override
    protected SearchDefaultResult run() throws Exception {
        return loadSearchHintText();
    }

    protected SearchDefaultResult loadSearchHintText() throws Exception {
        return service.getSearchDefault();
    }
    @Override
    protected boolean isOpened() {
        return false;
    }
}
