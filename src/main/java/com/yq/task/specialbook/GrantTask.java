/*
 * Spends gold on a book on the server and applies the same deduction to the local user record.
 * run(account) calls grantBook, which sends the cost, book id and account name to grant. Only when
 * the result is true does it load the user by account name, subtract the cost from the stored gold
 * count and save the record. getCheckLoginLevel asks for the NORMAL login level.
 */
package com.yq.task.specialbook;

import android.accounts.Account;
import android.content.Context;

import app.net.BookSeriesService;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.UserDao;
import com.app.model.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GrantTask extends AccountAuthenticatedTask {
    static {
        initJoinPoints();
    }

    @Inject
    BookSeriesService specialBookApi;
    @Inject
    UserDao userDao;

    @Override
    public Object run(Account account) throws Exception {
        return grantBook(account);
    }

    /**
     * androidGoldNum is the amount charged, kept as goldCost.
     */
    public GrantTask(Context context, int androidGoldNum, String bookID) {
        super(context);

        goldCost = androidGoldNum;
        this.bookId = bookID;
    }

    public Boolean grantBook(Account account) throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this, account);
        TestReader.aspectOf().before(point);
        boolean result = specialBookApi.grant(goldCost, bookId, account.name);
        // Example: stored gold of 100 and a cost of 30 saves 70. If no local user is found, the
        // server result is still returned, with no local change. There is no floor at zero here.
        if (result) {
            UserInfo user = userDao.getUser(account.name);
            if (user != null) {
                user.setAndroidGoldNum(user.getAndroidGoldNum() - goldCost);
                userDao.saveOrUpdateUser(user);
            }
        }

        return result;
    }

    @Override
    public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel() {
        JoinPoint point = Factory.makeJP(getCheckLoginLevelJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return AccountAuthenticatedTask.LoginLevel.NORMAL;
    }

    private final int goldCost;
    private final String bookId;

    private static void initJoinPoints() {
        Factory factory = new Factory("GrantTask.java", GrantTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.specialbook.GrantTask", "android.accounts.Account", "account", "java.lang.Exception", "java.lang.Boolean"), 36);
        getCheckLoginLevelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCheckLoginLevel", "com.yq.task.specialbook.GrantTask", "", "", "", "com.yq.account.AccountAuthenticatedTask$LoginLevel"), 49);
    }

    private static JoinPoint.StaticPart runJoinPoint;

    private static JoinPoint.StaticPart getCheckLoginLevelJoinPoint;

}
