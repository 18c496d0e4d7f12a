/*
 * Decides on a background task whether the current user should be switched to a temporary account,
 * based on the online parameter "cfg_account_tmp_on_off_2". Only a signed-in, non-temporary user
 * whose trimmed value is exactly "1" gets true. No user, a user who is already temporary, or an
 * empty value all give false.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import app.net.UmengConfigLoader;
import text.StringUtils;

/**
 * 读取配置<BR>
 * 正常账户转临时账户<BR>
 * 
 */
public class UmengChangeToTempAccountLoadTask extends BaseRoboAsyncTask {

	public UmengChangeToTempAccountLoadTask(Context context) {
		super(context);
	}

	@Override
	public Object run() throws Exception {
		return isTempAccountSwitchOn();
	}

	@Override
	protected boolean isOpened() {
		return false;
	}

	public Boolean isTempAccountSwitchOn() throws Exception {
		Boolean resultB = false;
		UserInfo userInfo = UserManager.getCurrentUser();
		// 1、如果没有用户或本身就是临时账户则什么也不做
		// 2、读取网络配置，根据返回结果看是否转为临时账户，默认为不转
		if (userInfo == null || userInfo.isTempUser()) {
			return resultB;
		}
		String temp = UmengConfigLoader.getConfigParams(getContext(), "cfg_account_tmp_on_off_2");
		if (StringUtils.isEmpty(temp)){
			return resultB;
		}
		// Surrounding whitespace is ignored, so " 1 " counts as on, while "01" or "true" do not.
		if ("1".equals(temp.trim())){
			resultB = true;
		}
		return resultB;
	}

}
