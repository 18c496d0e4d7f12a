/*
 * Asks BookSeriesService to grant upload rights to a person, using the person id, session key and
 * grant type given at construction. The service's Boolean answer becomes the task's result, and
 * the service is supplied by field injection.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookSeriesService;

public class GrantUploadPersonTask extends BaseRoboAsyncTask {
    private String personId;
    private String sessionKey;
    private int grantType;



    public GrantUploadPersonTask(Context context, String personId,String sessionKey,int grantType)
    {
        super(context);
        this.personId = personId;
        this.sessionKey=sessionKey;
        this.grantType=grantType;
    }
    @Inject
    BookSeriesService grantService;
    @Override
    protected Object run() throws Exception {
        return grantUpload();
    }
    protected Boolean grantUpload() throws Exception {
        return grantService.grantUploadPerson(personId,sessionKey,grantType);
    }
}
