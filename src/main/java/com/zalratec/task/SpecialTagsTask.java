/*
 * Fetches the book tags for the fixed page key "BookList" from the injected series service and
 * returns the list as the task result. Exceptions are not caught.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookSeriesService;
import com.app.model.BookTag2;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class SpecialTagsTask extends BaseRoboAsyncTask {

    @Inject
    BookSeriesService tagService;


    @Override
    protected List<BookTag2> run() throws Exception
    {
        return loadSpecialTags();
    }

    public SpecialTagsTask(Context context)
    {
        super(context);
    }

    protected List<BookTag2> loadSpecialTags() throws Exception
    {
        return tagService.getTagsByPage("BookList");
    }

}
