/*
 * Returns the signed-in user from the UserManager cache, or on a forced reload fetches it from the
 * server, saves it and syncs its VIP state. Without a forced reload, when offline, or when both
 * fetch attempts fail, the cached user comes back and getState stays Locale; only a saved server
 * copy switches it to Server. A missing user, or one with neither id nor lgaxy, throws
 * CodedMessageException, which onException passes over without logging. The static helpers build a
 * login statistics record and the login type text and do not touch the task's state.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.model.UserFrom;

import com.app.util.Analytics;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.zalratec.db.UserDao;
import app.net.ApiService;
import app.error.CodedMessageException;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import text.NetworkUtil;
import text.PhoneUtil;
import text.StringUtils;

import java.util.Map;

/**
 * 加载当前登录用户信息的任务
 */

public  class UserLoadTask extends BaseRoboAsyncTask<UserInfo> {
    /**
     * When false, loadUser returns the cached user and never contacts the server.
     */
    boolean forceReload = false;//是否需要强制重新加载
	@Inject UserDao userDao;
	@Inject ApiService apiService;
    UserInfo currentUser = null;//当前用户,缓存用户信息

    /**
     * Stays Locale unless a server load succeeds and is saved; only then does it become Server.
     */
    private UserFrom state=UserFrom.Locale;

    @Override
    public UserInfo run() throws Exception {
        return loadUser();
    }

        /**
     * 强制重新加载用户信息
     *
     * @param context
     *            上下文
     * @param forceReload
     *            是否强制加载用户信息
     */
    public UserLoadTask(Context context, boolean forceReload) {
        super(context);
        this.forceReload = forceReload;
    }

    private volatile  String loginName;//登录用户名

    public String getLoginName() {
        return loginName;
    }

    /**
	 * 获取并返回用户信息
	 *
	 * @return User
	 * @throws Exception
	 */
	public UserInfo loadUser() throws Exception {
        // Reset on every call so a previous run's Server value does not carry over.
        state = UserFrom.Locale;
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            throw new CodedMessageException("用户未登录");
        }
    	// currentUser is set before any check that can return it, so every fallback return below
    	// yields this cached object.
    	this.currentUser = user;
        String userId = user.getUserID();
        String lgaxy =user.getLgaxy();
        // A user needs at least one of the two values to count as logged in; with neither, this
        // fails like a missing user.
        if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(lgaxy)) {
            throw new CodedMessageException("用户未登录");
        }
        // Without a forced reload the cached user is returned as is, even when only lgaxy is set.
        if(!forceReload){
            state = UserFrom.Locale;
        	 return currentUser;
        }else {
            // A forced reload needs the user ID, because it is sent to the server as the lookup
            // key.
            if(StringUtils.isEmpty(userId)){
                // This plain Exception, unlike the not-logged-in one, is logged by onException.
                throw new Exception("userName is null");
            }
            // Offline, a forced reload quietly falls back to the cached user instead of failing.
            if(!NetworkUtil.isAvailable(getContext())){
                return currentUser;
            }
        }

        // loginName is set only on the forced path past the offline check, so it stays null when
        // the cached user is returned early.
        loginName = userId;
        UserInfo loadedUser = null;
        String lastPlatform = null;
        if (currentUser != null && StringUtils.isNotEmpty(currentUser.getPlatform())) {
            lastPlatform = currentUser.getPlatform();
        }
        // The platform is inferred once, on the first pass, and reused for the second attempt. For
        // example, a 12-character ID ending in "sina" maps to "sina", but a "qq" or "google"
        // suffix only counts past 30 characters.
        String lowerUri = StringUtils.toLowerCase(userId);
        //重试次数在2以内
        for (int retryTimes = 1; retryTimes <= 2; ++retryTimes) {
            if (StringUtils.isEmpty(lastPlatform)) {
                if (lowerUri.endsWith("sina") && lowerUri.length() > 10) {
                    lastPlatform = "sina";
                } else if (lowerUri.endsWith("qq") && lowerUri.length() > 30) {
                    lastPlatform = "qq";
                } else if (lowerUri.endsWith("google") && lowerUri.length() > 30) {
                    lastPlatform = "google";
                } else {
                    if (currentUser != null && StringUtils.isNotEmpty(currentUser.getTel())) {
                        lastPlatform = "phone";
                    } else {
                        lastPlatform = "youloft";
                    }
                }
            }
            try {
                // A thrown fetch is printed and treated like a null answer, so the second attempt
                // still runs with the same platform.
                loadedUser = apiService.fetchUser(userId, lgaxy, lastPlatform, null, "UserLoadTask");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadedUser != null) {
                // The platform that produced an answer is stored on the loaded user before it is
                // saved.
                loadedUser.setPlatform(lastPlatform);
                break;
            }
        }

        // Both attempts failed, so the cached user is returned and state stays Locale.
        if (loadedUser == null) {
            //不能拿到用户信息,则返回当前用户
            return currentUser;
        }

        // If the server reports zero coupons but the cached user has some, the cached extra1 is
        // carried over to the same user.
        if (currentUser.getUserID().equals(loadedUser.getUserID())) {
            // Runs only when the IDs match; the outer comparison cannot hit null because the
            // forced path already required a non-empty cached user ID.
            if (currentUser.getCoupon() > 0 && loadedUser.getCoupon() == 0) {
            	loadedUser.setExtra1(currentUser.getExtra1());
            }
        }
        // The lgaxy read from the cached user is copied onto the loaded one, so the saved record
        // keeps it whatever the server returned.
        loadedUser.setLgaxy(lgaxy);
        userDao.saveOrUpdateUser(loadedUser);
		SyncVipHelper.syncVIPInfo(loadedUser.getUserID());
		// state is set last, so an exception from saving or from the VIP sync leaves it at Locale
		// and reaches onException instead of a result.
		state = UserFrom.Server;
        return loadedUser;
	}

    /**
     * Same as the full overload, with the target defaulting to page_self.
     */
    public static void statTj(final UserInfo user, final StatPage pageName, final String parentPage,String loginType,Map<String, Object> pageHistoryMap) {
        statTj(user, pageName, parentPage, null, loginType,pageHistoryMap);
    }


    public static void statTj(final UserInfo user, final StatPage pageName, final String parentPage,  final String target,String loginType,Map<String, Object> pageHistoryMap) {
        // Nothing is recorded for a null user.
        if (user != null) {
            // A fresh record is filled with page, parent page, login type, user id, the login
            // action and the target, then stored with the page history map merged in.
            StatRecord record = StatRecord.getNewInstance();
            record.setPage(pageName.name());
            record.setParentPage(parentPage);
            // The login type is reported to Analytics as given, before the empty-type fallback
            // below is applied to the record.
            Analytics.recordLoginType(loginType,true);
            // An empty login type falls back to the user's platform text.
            record.addParamForPage("login_type", StringUtils.isEmpty(loginType) ? user.getPlatformText() : loginType);
            record.addParamForPage("user_id",user.getUserID());
            record.setAction(ActionType.login.name());
            if (StringUtils.isEmpty(target)) {
                record.setTarget(StatPage.page_self.name());
            } else {
                record.setTarget(target);
            }
            StatUploadHelper.addToDB(record.addPageHistoryMap((Map) pageHistoryMap));
        }
    }

    /**
     * 获取用户的来源
     * @return UserFrom
     */
    public UserFrom getState() {
        return state;
    }

    /**
     * The checks run in order: a phone number wins, then an empty name means a temporary user, and
     * only then is the user consulted.
     */
    public static String getLoginTypeText(String loginName ,UserInfo user) {
        // For example, a phone-number login name yields 手机号 even when user is null.
        if (PhoneUtil.isPhoneNumber(loginName)) {
            return "手机号";
        }
        if (StringUtils.isEmpty(loginName)) {
            return "临时用户";
        }
        if (user == null) {
            return "unknown";
        }
        return user.getPlatformText();
    }

    @Override
	protected int getRetryCount() {
		// The two-attempt loop in loadUser is the only retry this task asks for.
		return 0;
	}

	/**
	 * 用户信息记录是否已打开
	 *
	 * @return boolean
	 */
	@Override
	protected final boolean isOpened() {
		return false;
	}

    @Override
    protected void onException(final Exception e) throws RuntimeException {
    	// The not-logged-in case is expected and is not logged.
    	if(e instanceof CodedMessageException)
    		return;
    	// Any other exception is logged under the task's tag with the message LoginException.
    	Logger.e(tag, "LoginException:", e);
    }

    private boolean needSync = false;

    public boolean isNeedSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

}
