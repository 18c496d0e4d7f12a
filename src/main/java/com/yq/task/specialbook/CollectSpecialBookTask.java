/*
 * Sends a request to collect a book series for the signed-in account, and keeps an in-memory
 * static record of series ids collected this way. run(account) calls collect, which sends
 * specialBookId and the account name to collectBookSeries and, on success, adds the id to the
 * static map. The map works as a set: its keys are ids and its values are always null.
 * getCollectedBookIdMap creates it lazily, and every other static helper goes through that method.
 */
package com.yq.task.specialbook;

import android.accounts.Account;

import app.net.BookSeriesService;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CollectSpecialBookTask extends AccountAuthenticatedTask {
    static {
        initJoinPoints();
        // Starts the shared map as null, so the first getCollectedBookIdMap call creates an empty
        // one.
        collectedBookIds = null;
    }

    @Inject
    protected BookSeriesService specialBookApi;

    /**
     * No constructor shown assigns it. Whatever value it holds when run executes is sent to the
     * server, and a null or blank value is not added to the map.
     */
    protected String specialBookId;

    @Override
    protected Object run(Account account) throws Exception {
        return collect(account);
    }

    protected Boolean collect(Account account) throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this, account);
        TestReader.aspectOf().before(point);
        // If the call throws, the exception leaves collect and the map is unchanged.
        boolean result = specialBookApi.collectBookSeries(specialBookId,
                account.name);
        if (result) {
            addSpecialBookIdToCollectedMap(specialBookId);
        }
        return result;
    }

    @Override
    public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel() {
        JoinPoint point = Factory.makeJP(getCheckLoginLevelJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return AccountAuthenticatedTask.LoginLevel.HIGH;
    }

    /**
     * Creates the map on first use, so callers never receive null.
     */
    public static Map<String, String> getCollectedBookIdMap() {
        JoinPoint point = Factory.makeJP(getCollectedBookIdMapJoinPoint, null,
                null);
        TestReader.aspectOf().before(point);
        if (collectedBookIds == null)
            collectedBookIds = new HashMap<String, String>();
        return collectedBookIds;
    }

    /**
     * Returns false for null or blank ids without touching the map. The lookup does not trim:
     * after adding "12", isCollected(" 12") is false.
     */
    public static boolean isCollected(String specialBookId) {
        JoinPoint point = Factory.makeJP(isCollectedJoinPoint, null, null,
                specialBookId);
        TestReader.aspectOf().before(point);
        if (specialBookId == null || specialBookId.trim().length() == 0)
            return false;
        return getCollectedBookIdMap().containsKey(specialBookId);
    }

    /**
     * Stores a null value. Adding the same id twice leaves one entry.
     */
    public static void addSpecialBookIdToCollectedMap(String specialBookId) {
        JoinPoint point = Factory.makeJP(
                addSpecialBookIdToCollectedMapJoinPoint, null, null,
                specialBookId);
        TestReader.aspectOf().before(point);
        if (specialBookId == null || specialBookId.trim().length() == 0)
            return;
        getCollectedBookIdMap().put(specialBookId, null);
    }

    /**
     * Removing an id that is absent does nothing.
     */
    public static void removeSpecialBookIdFromCollectedMap(String specialBookId) {
        JoinPoint point = Factory.makeJP(
                removeSpecialBookIdFromCollectedMapJoinPoint, null, null,
                specialBookId);
        TestReader.aspectOf().before(point);
        if (specialBookId == null || specialBookId.trim().length() == 0)
            return;
        if (getCollectedBookIdMap().containsKey(specialBookId))
            getCollectedBookIdMap().remove(specialBookId);
    }

    /**
     * Empties the map but keeps the same instance.
     */
    public static void removeAllFromCollectedMap() {
        JoinPoint point = Factory.makeJP(removeAllFromCollectedMapJoinPoint,
                null, null);
        TestReader.aspectOf().before(point);
        getCollectedBookIdMap().clear();
    }

    /**
     * Passes a null context to the base class. Being protected, it is usable only by subclasses
     * and same-package code.
     */
    protected CollectSpecialBookTask() {
        super(null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CollectSpecialBookTask.java", CollectSpecialBookTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.specialbook.CollectSpecialBookTask", "android.accounts.Account", "account", "java.lang.Exception", "java.lang.Boolean"), 28);
        getCheckLoginLevelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCheckLoginLevel", "com.yq.task.specialbook.CollectSpecialBookTask", "", "", "", "com.yq.account.AccountAuthenticatedTask$LoginLevel"), 37);
        getCollectedBookIdMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getCollectedBookIdMap", "com.yq.task.specialbook.CollectSpecialBookTask", "", "", "", "java.util.Map"), 42);
        isCollectedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isCollected", "com.yq.task.specialbook.CollectSpecialBookTask", "java.lang.String", "specialBookId", "", "boolean"), 49);
        addSpecialBookIdToCollectedMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addSpecialBookIdToCollectedMap", "com.yq.task.specialbook.CollectSpecialBookTask", "java.lang.String", "specialBookId", "", "void"), 55);
        removeSpecialBookIdFromCollectedMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeSpecialBookIdFromCollectedMap", "com.yq.task.specialbook.CollectSpecialBookTask", "java.lang.String", "specialBookId", "", "void"), 61);
        removeAllFromCollectedMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeAllFromCollectedMap", "com.yq.task.specialbook.CollectSpecialBookTask", "", "", "", "void"), 69);
    }

    private static JoinPoint.StaticPart runJoinPoint;

    private static JoinPoint.StaticPart getCheckLoginLevelJoinPoint;

    private static Map<String, String> collectedBookIds;

    private static JoinPoint.StaticPart getCollectedBookIdMapJoinPoint;

    private static JoinPoint.StaticPart isCollectedJoinPoint;

    private static JoinPoint.StaticPart addSpecialBookIdToCollectedMapJoinPoint;

    private static JoinPoint.StaticPart removeSpecialBookIdFromCollectedMapJoinPoint;

    private static JoinPoint.StaticPart removeAllFromCollectedMapJoinPoint;

}
