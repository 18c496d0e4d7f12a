/*
 * Fetches the list returned by getSignFixedModels from the series service as untyped objects; run
 * delegates to loadSignModels, and results and exceptions pass through unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import app.net.BookSeriesService;

import java.util.List;

public class GetSignFixedModelTask extends BaseRoboAsyncTask<List<Object>> {
    @Inject
    BookSeriesService signService;

    public GetSignFixedModelTask(Context context) {
        super(context);
    }

    protected List<Object> loadSignModels() throws Exception {
        return signService.getSignFixedModels();
    }

    @Override
    protected List<Object> run() throws Exception {
        return loadSignModels();
    }


}
