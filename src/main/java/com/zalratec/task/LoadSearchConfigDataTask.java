/*
 * Fetches the search page configuration from the API service when the task runs and returns it
 * unchanged. run exposes it only as Object.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.SearchFragmentConfigResult;
import app.net.ApiService;

public class LoadSearchConfigDataTask extends BaseRoboAsyncTask {

    @Inject
    ApiService service;

    public LoadSearchConfigDataTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadSearchConfig();
    }

    protected SearchFragmentConfigResult loadSearchConfig() throws Exception {
        return service.getSearchConfig();
    }
}
