/*
 * Posts a discussion entry for one chapter of a book inside a BaseRoboAsyncTask; run() notifies
 * TestReader and returns the injected ApiService's boolean result directly.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChapterDiscussAddTask extends BaseRoboAsyncTask<Boolean> {

    private static JoinPoint.StaticPart runPoint;

    @Override
    protected Boolean run() throws Exception {
        return addDiscuss();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("ChapterDiscussAddTask.java", ChapterDiscussAddTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.ChapterDiscussAddTask", "", "", "java.lang.Exception", "java.lang.Boolean"), 29);
    }

    static {
        initJoinPoints();
    }
    @Inject
    ApiService apiService;

    private String bookId;
    private String chapterId;

    public ChapterDiscussAddTask(Context context, String bookId,
            String chapterId) {
        super(context);
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    protected Boolean addDiscuss() throws Exception {
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));
        // There are no local checks or retries: bookId and chapterId are passed through unchanged,
        // and any exception propagates out of run().
        return apiService.addChapterDiscuss(bookId, chapterId);
    }

}
