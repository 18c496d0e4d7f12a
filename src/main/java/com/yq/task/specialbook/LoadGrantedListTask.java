/*
 * Fetches one page of the granted list for a series from the server. The constructor fixes
 * seriesId and pageNumber. run() calls loadGrantedList, which passes both to getGrantedList and
 * returns its BookRewards unchanged.
 */
package com.yq.task.specialbook;

import android.content.Context;

import app.net.BookSeriesService;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookRewards;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadGrantedListTask extends BaseRoboAsyncTask<BookRewards> {
    static {
        initJoinPoints();
    }

    @Inject
    BookSeriesService specialBookApi;

    @Override
    public BookRewards run() throws Exception {
        return loadGrantedList();
    }

    public LoadGrantedListTask(Context context, String seriesId, int pageNumber) {
        super(context);

        this.seriesId = seriesId;
        this.pageNumber = pageNumber;
    }

    public BookRewards loadGrantedList() throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Exceptions from getGrantedList propagate out of run, and nothing is cached between
        // calls.
        return specialBookApi.getGrantedList(seriesId, pageNumber);
    }

    /**
     * Returns the page fixed at construction, so a caller holding several of these tasks can match
     * each result to its page.
     */
    public int getPageNumber() {
        JoinPoint point = Factory
                .makeJP(getPageNumberJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return pageNumber;
    }

    private final String seriesId;
    private final int pageNumber;

    private static void initJoinPoints() {
        Factory factory = new Factory("LoadGrantedListTask.java", LoadGrantedListTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.specialbook.LoadGrantedListTask", "", "", "java.lang.Exception", "com.yq.model.BookRewards"), 31);
        getPageNumberJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPageNumber", "com.yq.task.specialbook.LoadGrantedListTask", "", "", "", "int"), 35);
    }

    private static JoinPoint.StaticPart runJoinPoint;

    private static JoinPoint.StaticPart getPageNumberJoinPoint;

}
