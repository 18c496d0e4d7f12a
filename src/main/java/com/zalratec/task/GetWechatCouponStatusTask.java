/*
 * Reports, for an authenticated account, a flag that UserManager saves per account name, fetching
 * it from ApiService only when no cached entry exists. run receives the Account from the
 * AccountAuthenticatedTask base and delegates to loadCouponStatus, which reads or fills the cache.
 * getCheckLoginLevel and isOpened override base hooks with fixed answers. As in the sibling tasks,
 * each method hands a prebuilt JoinPoint to TestReader's aspect before its own work.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;
import com.app.util.UserManager;
import app.net.ApiService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GetWechatCouponStatusTask extends AccountAuthenticatedTask {

	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart loginLevelJoinPoint = null;
	private static JoinPoint.StaticPart isOpenedJoinPoint = null;

	@Inject
	ApiService accountRepository;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GetWechatCouponStatusTask.java", GetWechatCouponStatusTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.GetWechatCouponStatusTask", "android.accounts.Account",
						"account", "java.lang.Exception", "java.lang.Boolean"), 27);
		loginLevelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getCheckLoginLevel", "com.yq.task.GetWechatCouponStatusTask", "", "", "",
						"com.yq.account.AccountAuthenticatedTask$LoginLevel"), 37);
		isOpenedJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "isOpened", "com.yq.task.GetWechatCouponStatusTask", "", "", "", "boolean"),
				42);
	}

	public GetWechatCouponStatusTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean run(Account account) throws Exception {
		return loadCouponStatus(account);
	}
	
	protected Boolean loadCouponStatus(Account account) throws Exception {
		// The account is passed as the join point argument, and it must be non-null because its
		// name keys the cache below.
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this, account);
		TestReader.aspectOf().before(point);
		// A cached entry returns the saved value at once without the service call.
		if (UserManager.isCouponStatusCached(account.name)) {
			return UserManager.isCouponStatusOpened(account.name);
		}
		// The fetched value is saved under the account name before it is returned, so a later run
		// can take the cached branch above.
		boolean opened = accountRepository.isWechatCouponOpened();
		UserManager.saveCouponStatus(account.name, opened);
		return opened;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		JoinPoint point = Factory.makeJP(loginLevelJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		// Fixed level NORMAL on every call, whatever the account.
		return LoginLevel.NORMAL;
	}
	
	@Override
	protected boolean isOpened(){
		JoinPoint point = Factory.makeJP(isOpenedJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		return false;
	}
}
