/*
 * Creates a book series on the server for the signed-in account. The constructor stores the name,
 * description, cover and file. run(account) calls createSeries, which passes them with
 * account.name to createBookSeries and returns its Boolean unchanged. getCheckLoginLevel asks the
 * base class for the HIGH login level.
 */
package com.yq.task.specialbook;

import android.accounts.Account;
import android.content.Context;

import app.net.BookSeriesService;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreateBookSeriesTask extends AccountAuthenticatedTask<Boolean> {
    static {
        initJoinPoints();
    }

    @Inject
    BookSeriesService specialBookApi;

    @Override
    protected Boolean run(Account account) throws Exception {
        return createSeries(account);
    }

    /**
     * toisFile is stored as seriesFile and sent as the last argument. Nothing is validated here,
     * so null values reach createBookSeries as they are.
     */
    public CreateBookSeriesTask(Context context, String seriesName,
                                String seriesDescription, String seriesCover, File toisFile) {
        super(context);

        this.seriesName = seriesName;
        this.seriesDescription = seriesDescription;
        this.seriesCover = seriesCover;
        this.seriesFile = toisFile;
    }

    protected Boolean createSeries(Account account) throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this, account);
        TestReader.aspectOf().before(point);
        // Exceptions from createBookSeries propagate out of run, and no local state changes either
        // way.
        return specialBookApi.createBookSeries(seriesName, seriesDescription,
                seriesCover, account.name, seriesFile);
    }

    @Override
    public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel() {
        JoinPoint point = Factory.makeJP(getCheckLoginLevelJoinPoint, this,
                this);
        TestReader.aspectOf().before(point);
        return AccountAuthenticatedTask.LoginLevel.HIGH;
    }

    private String seriesName;
    private String seriesDescription;
    private String seriesCover;
    private File seriesFile;

    private static void initJoinPoints() {
        Factory factory = new Factory("CreateBookSeriesTask.java", CreateBookSeriesTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.specialbook.CreateBookSeriesTask", "android.accounts.Account", "account", "java.lang.Exception", "java.lang.Boolean"), 38);
        getCheckLoginLevelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCheckLoginLevel", "com.yq.task.specialbook.CreateBookSeriesTask", "", "", "", "com.yq.account.AccountAuthenticatedTask$LoginLevel"), 43);
    }

    private static JoinPoint.StaticPart runJoinPoint;

    private static JoinPoint.StaticPart getCheckLoginLevelJoinPoint;

}
