/*
 * Runs a login as an async task. login checks that the channel is initialized and the network is
 * up, removes a stale account, fetches the user, stores the account, notifies the login and
 * force-syncs VIP info; handleSuccess then shows a toast. The static syncVIPInfo refreshes the
 * cached VIP info when it is missing, belongs to another user, is forced or is over five minutes
 * old. oldUser is captured in login and read later in handleSuccess.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.widget.Toast;

import com.core.log.BaseApplication;
import com.google.inject.Inject;
import com.yq.account.AccountUtil;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.UserInfo;
import com.app.model.UserExtraInfo;
import com.app.model.VipInfo;
import com.yq.service.SettingService;

import com.app.util.UserManager;
import com.core.log.Logger;
import com.zalratec.db.UserDao;
import af.loading.AccountType;
import app.net.ApiService;
import text.NetworkUtil;
import text.PhoneUtil;
import text.StringUtils;
import text.ToastUtil;

import java.util.List;

public class SyncVipHelper extends BaseRoboAsyncTask{
	@Inject ApiService apiService;
	@Inject UserDao userDao;
    final String loginName, lgaxy, source;
	/**
	 * Set in login before the account is replaced, so handleSuccess can compare the previous user
	 * with the new one.
	 */
	UserInfo oldUser = null;

    @Override
    protected void onSuccess(final Object object) throws Exception {
    	handleSuccess((UserInfo) object);
    }

	@Override
	public Object run() throws Exception {
        return login();
    }

	public SyncVipHelper(Context context, String loginName, String lgaxy, String source) {
		super(context);
		this.loginName = StringUtils.toLowerCase(loginName);
		this.lgaxy = lgaxy;
		this.source = source;
	}

    public UserInfo login() throws Exception {
        if (SupperApplication.isChannelNotInitialized()) {
            throw new RuntimeException("渠道还未初始化成功");
        }
        // Falls back to a new instance when injection has not filled the field.
        if (apiService == null) {
            apiService = new ApiService();
        }
    	oldUser = UserManager.getCurrentUser();
		if (!NetworkUtil.isAvailable(getContext())) {
			throw new Exception("网络无法连接");
		}
        AccountManager accountManager = AccountManager.get(getContext());
        Account loginedAccount = AccountUtil.getLoginedAccount(accountManager);
        // The nested check means the logged-in account is removed only when there is no current
        // user. A removal failure is printed and the login continues.
        if (oldUser == null || loginedAccount == null) {
            if (loginedAccount != null) {
                try {
                    AccountUtil.removeOldAccount(accountManager,loginedAccount,userDao);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //请求用户信息中
        UserInfo user = apiService.fetchUser(loginName,lgaxy,"youloft",null,"UserLoginTask-" + source);
        if( PhoneUtil.isPhoneNumber(loginName)) {
            user.setPlatform("phone");
        } else {
            user.setPlatform("youloft");
        }
        user.setLgaxy(lgaxy);
		AccountUtil.createOrUpdateAccount(user,loginName, accountManager,userDao);
    	MyFavoritesBooksLoadTask.removeAllFromCollectedMap();
        if (!user.isTempUser()) {//用户账号不是临时用户
            SettingService.notifyUserLogin(BaseApplication.getDefaultMessageSender(), user.getUserID(), lgaxy);
        }

        Logger.i(tag, "myFavoritesBooks load finished!");
		// The forced reload ignores the cache age. syncVIPInfo catches its own exceptions, so a
		// VIP failure does not fail the login.
		syncVIPInfo(user.getUserID(),true);//强制刷新

        return user;
	}

    /**
     * 同步该用户的VIP信息和自定义分类
     * @param userId 用户ID
     */
    public static void syncVIPInfo(final String userId) {
        syncVIPInfo(userId,false);
        // Runs after the non-forced VIP sync, with the same user id.
        checkUserCustomCategoryForServer(userId);
    }


    public static void syncVIPInfo(String uid,boolean foreReload){
        try {
            VipInfo vipInfo = UserManager.getVipInfo();
            // Cached info for a different user, compared case-insensitively, is dropped. If either
            // id is empty, the cache is kept.
            if (vipInfo != null && StringUtils.isNotEmpty(vipInfo.getUserID()) && StringUtils.isNotEmpty(uid)) {
                if (!StringUtils.toLowerCase(vipInfo.getUserID()).equals(StringUtils.toLowerCase(uid))) {
                    UserManager.setVipInfo(null);
                    vipInfo = null;
                }
            }
            long lastUpdateTime = System.currentTimeMillis();
            // 5*60*1000 = 300000 ms. An update 6 minutes ago gives 360000 > 300000, so it
            // refreshes. abs also treats a timestamp far in the future as timed out.
            boolean isTimeOut = vipInfo != null && Math.abs(lastUpdateTime - vipInfo.getLastUpdateTime()) > (5 * 60 * 1000);
            if (vipInfo == null || foreReload || isTimeOut) {
                UserInfo oldUser = UserManager.getCurrentUser();
                // Without a current user nothing is fetched, and the cache keeps whatever value it
                // has, possibly null.
                if(oldUser!=null){
                    ApiService apiService = new ApiService();
                    UserExtraInfo userExtraInfo = apiService.fetchUserExtraInfo(uid, oldUser.isReallyTempUser() ? AccountType.temp : AccountType.bind);
                    // A null response leaves the previous cache untouched.
                    if (userExtraInfo != null) {
                        UserManager.setVipInfo(userExtraInfo.getVipInfo());
                        Logger.i("UserLoginTask", "syncVIPInfo(),VipInfo updated");
                    }
                }else{
                    Logger.i("UserLoginTask", "oldUser == null");
                }
            }

        } catch (Exception e) {
            // The exception is not rethrown; the finally block still runs.
            BaseRoboAsyncTask.handServerException(e);
            Logger.e("UserLoginTask", "syncVIPInfo(),获取VIP信息失败", e);
        } finally {
            VipInfo user = UserManager.getVipInfo();
            // Applies to whatever VIP info is cached, whether it was refreshed or not.
            boolean needToSetEffectiveDate2Local = user != null && user.getVipFreeTime() > 0;
            if(needToSetEffectiveDate2Local){
                UserManager.setEffectiveDateLocal(false);
            }
            Logger.i("UserLoginTask", "syncVIPInfo finished!");
        }
    }

    private static void checkUserCustomCategoryForServer(String userID) {
        String customCategoryStr = UserManager.getCustomCategory(userID);
        // A non-empty local value ends the check. Otherwise the flag is set to whether the server
        // list is non-empty. A failed fetch leaves the flag unchanged.
        if (StringUtils.isNotEmpty(customCategoryStr)) {
            return;
        }
        ApiService apiService = new ApiService();
        List<String> serverCustomCategoryStr = null;
        try {
            serverCustomCategoryStr = apiService.fetchCustomCategories(userID);
            boolean useCustomCategory = serverCustomCategoryStr != null && serverCustomCategoryStr.size() > 0;
            UserManager.setUseCustomCategory(userID, useCustomCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	protected void handleSuccess(final UserInfo user) throws Exception {
		super.onSuccess(user);

		if(null == user){
			return;
		}

        String message = user.getTempNickNameBy() + "登录成功";
        // 游币转移
        if (oldUser != null && oldUser.getAndroidGoldNum() >= 1 && oldUser.isReallyTempUser() && !user.getUserID().equalsIgnoreCase(oldUser.getUserID())
        		&& "true".equalsIgnoreCase(user.getIsSuccess()) && !user.isReallyTempUser()) {
            // The cast truncates, so 3.7 coins shows as 3.
            int number = (int) oldUser.getAndroidGoldNum();

            message = oldUser.getTempNickNameBy() + "的" + number + "金币已转移至帐户:" + user.getNickName();
        }

        // Temp users never get a toast.
        if (StringUtils.isNotEmpty(message) && !user.isTempUser()) {
            //用户不是临时用户，显示toast
            ToastUtil.show(SupperApplication.getAppContext(), message, Toast.LENGTH_LONG);
        }
	}

    @Override
    protected int getRetryCount() {
        return 1;
    }

}
