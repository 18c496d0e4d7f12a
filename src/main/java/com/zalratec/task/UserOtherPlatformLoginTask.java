/*
 * Logs a user in with a third-party platform account. The remote service checks the credentials
 * first, then the platform profile is fetched and tagged with the platform fields. The profile is
 * stored as the device account, the settings service is notified and VIP info is synced. run calls
 * login in the background, and onSuccess passes the result to showLoginResult for a toast.
 * currentUser keeps the user signed in before this login, and the toast uses it to report a gold
 * transfer.
 */
package com.zalratec.task;

import android.accounts.AccountManager;
import android.content.Context;
import android.widget.Toast;

import app.net.ApiService;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.BaseApplication;
import com.google.inject.Inject;
import com.zalratec.db.UserDao;
import com.yq.account.AccountUtil;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;
import text.StringUtils;
import text.ToastUtil;

/**
 * 用户第三方登陆
 */
public class UserOtherPlatformLoginTask extends BaseRoboAsyncTask {
	private UserInfo currentUser = null;

	@Inject UserDao userDao;
	@Inject private AccountManager accountManager;

	@Inject
	ApiService remoteAccountService;
	private String loginName;
	private String password;
	private String platformToken;
	/**
	 * Holds the raw reply of the last attempt; an empty reply, or "error" in any case after
	 * trimming, counts as a failed login.
	 */
	private String loginResponse = "";
	private String platformId;
	private String extra;
	private String platform;

	public UserOtherPlatformLoginTask(Context context, String loginName,
			String password, String platformToken, String platform,
			String platformId, String extra) {
		super(context);
		this.loginName = StringUtils.toLowerCase(loginName);
		// String concatenation turns a null password or token into the text "null" rather than
		// keeping null.
		this.password = "" + password;
		this.platformToken = "" + platformToken;
		this.platformId = StringUtils.toLowerCase(platformId);
		this.extra = extra;
		this.platform = platform;
	}

	public UserInfo login() throws Exception {
		loginResponse = remoteAccountService.otherPlatformLogin(loginName,
				password, platformToken);
		if (StringUtils.isEmpty(loginResponse)
				|| "error".equalsIgnoreCase(loginResponse.trim())) {
			throw new Exception("登录失败！");
		}
		// This is read after the credential check succeeds and before the new account is stored by
		// createOrUpdateAccount.
		this.currentUser = UserManager.getCurrentUser();
		UserInfo userInfo=remoteAccountService.getOtherPlatformUser(loginName, platformId, platform, extra, "UserOtherPlatformLoginTask");
		userInfo.setPlatform(platform);
		userInfo.setLgaxy(platformId);
		userInfo.setExtra2(extra);
		AccountUtil.createOrUpdateAccount(userInfo, loginName, accountManager, userDao);
		SettingService.notifyUserLogin(
				BaseApplication.getDefaultMessageSender(),
				userInfo.getUserID(),
				platformId);
		SyncVipHelper.syncVIPInfo(userInfo.getUserID(), true);
		return userInfo;
	}

	@Override
	protected void onSuccess(Object user) throws Exception {
		showLoginResult((UserInfo) user);
	}

	protected void showLoginResult(UserInfo user) throws Exception {
		// The base handler runs first, even when the result is null.
		super.onSuccess(user);
		if (user == null) {
			return;
		}
		String toast = user.getTempNickNameBy() + "登录成功";
		// The transfer message replaces the plain one only when the old user is really temporary
		// with at least one gold, has a different user ID, the server reports success, and the new
		// user is not temporary.
		if (currentUser != null && currentUser.getAndroidGoldNum() >= 1
				&& currentUser.isReallyTempUser()
				&& !user.getUserID().equalsIgnoreCase(currentUser.getUserID())
				&& "true".equalsIgnoreCase(user.getIsSuccess())
				&& !user.isReallyTempUser()) {
			// The cast truncates, so a balance of 12.7 shows as 12.
			int num = (int) currentUser.getAndroidGoldNum();
			toast = currentUser.getTempNickNameBy() + "的" + num + "金币"
					+ "已转移至帐户:" + user.getNickName();
		}
		if (StringUtils.isNotEmpty(toast)) {
			ToastUtil.show(SupperApplication.getAppContext(), toast,
					Toast.LENGTH_LONG);
		}

	}

	@Override
	public Object run() throws Exception {
		return login();
	}
}
