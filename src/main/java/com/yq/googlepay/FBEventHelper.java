/*
 * Sends analytics events through an AppEventsLogger. It offers thin logEvent wrappers that add a
 * debug log, a per-book view-content event, and three one-time events: payment success, recharge
 * page visit and sign/buy page visit. Each one-time method returns early on a null logger, while
 * its static AtomicBoolean is set, or when a UserManager flag says the event was already
 * requested. Otherwise it sets the guard and runs a CheckNeedUploadTask. On success it calls a
 * UserManager reset method and logs the event only when the task result is true. The guard is
 * cleared in onFinally, so a later call can try again.
 */
package com.yq.googlepay;

import android.content.Context;
import android.os.Bundle;

import com.core.log.Logger;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.app.model.Book2;
import com.zalratec.task.CheckNeedUploadTask;
import com.app.util.UserManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计常用
 */
public class FBEventHelper {
	private static final String TAG = FBEventHelper.class.getSimpleName();
	
	/**
	 * Each of these three flags guards one one-time method. It is set just before that method
	 * starts its task and cleared in the task's onFinally, so a call made while a check is running
	 * returns early instead of starting a second one.
	 */
	private static AtomicBoolean ab_a_is_loading = new AtomicBoolean(false);
	private static AtomicBoolean ab_b_is_loading = new AtomicBoolean(false);
	private static AtomicBoolean signBuyPageLoading = new AtomicBoolean(false);
	
	/**
	 * Creates a new logger bound to the given context, which callers then pass to the other
	 * methods here.
	 */
	public static AppEventsLogger create(Context c) {
		AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(c);
		return appEventsLogger;
	}
	
	public static void logEvent(final AppEventsLogger logger, final String eventName) {
		logger.logEvent(eventName);
		Logger.d(TAG, "logEvent()_A,eventName=" + eventName);
	}
	
	public static void logEvent(final AppEventsLogger logger, final String eventName, final Bundle parameters) {
		logger.logEvent(eventName, parameters);
		Logger.d(TAG, "logEvent()_B,eventName=" + eventName);
	}
	
	public static void logEvent(final AppEventsLogger logger, final String eventName, final Bundle parameters, double valueSum) {
		// An empty or null Bundle is never sent: the value-only overload is used instead, and
		// valueSum is passed in both branches.
		if (parameters != null && parameters.size() > 0) {
			logger.logEvent(eventName, valueSum, parameters);
		} else {
			logger.logEvent(eventName, valueSum);
		}
		Logger.d(TAG, "logEvent()_C,eventName=" + eventName + ",valueSum=" + valueSum);
	}
	
	/**@desc 支付成功，LEVELS = 1;
	 * 首次统计 */
	public static void handOnPaySuc(final AppEventsLogger logger, final String level) {
		if (logger == null) {
			Logger.e(TAG, "handOnPaySuc(),logger is null");
			return ;
		}
		// The in-flight check comes before the UserManager check, so a call made during a running
		// task returns here even if the flag was never set.
		if (ab_a_is_loading.get()) {
			Logger.e(TAG, "handOnPaySuc(),is loading");
			return ;
		}
		if (UserManager.isPaySucRequested()) {
			Logger.e(TAG, "handOnPaySuc(),已请求过");
			return ;
		}
		ab_a_is_loading.set(true);
		
		// The argument 1 is the same level value named in the doc comment above. The task's
		// Boolean result decides whether the event is logged.
		new CheckNeedUploadTask(1) {
			
			@Override
			protected void onSuccess(Boolean result) throws Exception {
				super.onSuccess(result);
				// This runs on every success before the result is checked, so the reset happens
				// even when the result is false or null.
				UserManager.resetPaySuc();
				// A null result is treated the same as false.
				if (result != null && result) {
					Bundle params = new Bundle();
			        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
			        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
			        Logger.i(TAG, "handOnPaySuc(),level=" + level);
				}
			}
			
			@Override
			protected void onFinally() {
				super.onFinally();
				// Clearing the guard in onFinally releases it whether the task succeeded or threw.
				ab_a_is_loading.set(false);
			}
			
		}.execute();
	}
	
	/**@desc 访问充值页面，LEVELS = 0
	 * 首次统计 */
	public static void visitRechargePage(final AppEventsLogger logger, final String description) {
		if (logger == null) {
			Logger.e(TAG, "visitRechargePage(),logger is null");
			toastDebug("A");
			return ;
		}
		if (ab_b_is_loading.get()) {
			Logger.e(TAG, "visitRechargePage(),is loading");
			toastDebug("B");
			return ;
		}
		if (UserManager.isRechargePageVisited()) {
			Logger.e(TAG, "visitRechargePage(),已请求过");
			toastDebug("C");
			return ;
		}
		ab_b_is_loading.set(true);
		Logger.i(TAG, "visitRechargePage()," + "description=" + description);
		// Follows the same flow as handOnPaySuc with level 0. It adds an onException override that
		// logs the error, and the caller's description becomes the event's description parameter.
		new CheckNeedUploadTask(0) {
			
			@Override
			protected void onSuccess(Boolean result) throws Exception {
				super.onSuccess(result);
				toastDebug("D_" + result);
				UserManager.resetRechargePageVisited();
				
				if (result != null && result) {
					Bundle params = new Bundle();
			        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, description);
					logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, params);
					Logger.i(TAG, "visitRechargePage()," + "description=" + description + ",result=true");
				} else {
					Logger.i(TAG, "visitRechargePage()," + "description=" + description + ",result=false");
				}
			}

			@Override
			protected void onException(Exception e) {
				super.onException(e);
				Logger.e(TAG, "visitRechargePage(),err=", e);
				toastDebug("E_" + e.getMessage());
			}

			@Override
			protected void onFinally() {
				super.onFinally();
				ab_b_is_loading.set(false);
			}
			
		}.execute();
	}
	
	/**@desc 查看内容，单书统计 */
	public static void logViewContentEvent(final AppEventsLogger logger, final Book2 mBook) {
		// Null books and imported books produce no event.
		if (mBook == null) {
			return ;
		}
		if (mBook.isImportedBook()) {
			return ;
		}
		Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "BOOK");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, mBook.getBookTitle());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mBook.getBookID());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "CNY"); // Currency code
        // The book's score is sent as the event's value to sum. Content type is fixed to BOOK and
        // currency to CNY.
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, mBook.getBookScore(), params);
	}
	
	/**@desc 访问签到页面，LEVELS = 2
	 * 首次统计 */
	public static void visitSignBuyPage(final AppEventsLogger logger) {
		if (logger == null) {
			Logger.e(TAG, "visitSignBuyPage(),logger is null");
			toastDebug("A");
			return ;
		}
		if (signBuyPageLoading.get()) {
			Logger.e(TAG, "visitSignBuyPage(),is loading");
			toastDebug("B");
			return ;
		}
		if (UserManager.isSignBuyPageVisited()) {
			Logger.e(TAG, "visitSignBuyPage(),已请求过");
			toastDebug("C");
			return ;
		}
		signBuyPageLoading.set(true);
		Logger.i(TAG, "visitSignBuyPage()");
		// Level 2 check. On a true result the event is logged as a started trial with value 1.0
		// and a fresh random UUID as its order ID, so two logged events never share an order ID.
		new CheckNeedUploadTask(2) {
			
			@Override
			protected void onSuccess(Boolean result) throws Exception {
				super.onSuccess(result);
				toastDebug("D_" + result);
				UserManager.resetSignBuyPageVisited();
				if (result != null && result) {
					String orderID = UUID.randomUUID().toString();
					Bundle params = new Bundle();
					params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderID);
			        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "CNY"); // Currency code
					logger.logEvent(AppEventsConstants.EVENT_NAME_STARTED_TRIAL, 1.0, params);
					Logger.i(TAG, "visitSignBuyPage(),suc");
				} else {
					Logger.i(TAG, "visitSignBuyPage(),fail");
				}
			}
			
			@Override
			protected void onException(Exception e) {
				super.onException(e);
				Logger.e(TAG, "visitSignBuyPage(),err=", e);
				toastDebug("E_" + e.getMessage());
			}

			@Override
			protected void onFinally() {
				super.onFinally();
				signBuyPageLoading.set(false);
			}
			
		}.execute();
	}
	
	/**
	 * Has an empty body, so the toastDebug calls above have no effect.
	 */
	private static void toastDebug(String msg) {
	}
		
}
