/*
 * Asks the injected ApiService for the cartoon H5 script text of one book, identified by the
 * bookId given at construction, and returns that string as the task's result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import app.net.ApiService;

public class LoadCartoonH5JsFileByBookIdTask extends BaseRoboAsyncTask<String> {
    private String bookId;

    @Inject
    ApiService contentService;

    public LoadCartoonH5JsFileByBookIdTask(Context context, String bookId) {
        super(context);
        this.bookId = bookId;
    }

    protected String loadJsFile() throws java.lang.Exception {
        return contentService.getCartoonH5JsFile(bookId);
    }

    @Override
    protected String run() throws java.lang.Exception {
        return loadJsFile();
    }

}
