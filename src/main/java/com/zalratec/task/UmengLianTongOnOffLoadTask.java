/*
 * Reads the online switch "sms_liantong_onoff" on a background task and reports whether it is on.
 * Lookup failures and empty values give false. Otherwise the value, after
 * StringUtils.replaceTrim_R_N, must equal "1".
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import app.net.UmengConfigLoader;
import text.StringUtils;

/**
 * 读联通开关配置 <BR>
 * 
 */
public class UmengLianTongOnOffLoadTask extends BaseRoboAsyncTask {

	public UmengLianTongOnOffLoadTask(Context context) {
		super(context);
	}

	@Override
	public Object run() throws Exception {
		return isLianTongOn();
	}

	@Override
	protected boolean isOpened() {
		return false;
	}

	public Boolean isLianTongOn() throws Exception {
		String temp = null;
		try {
			temp = UmengConfigLoader.getConfigParams(getContext(), "sms_liantong_onoff");
		} catch (Exception e) {
		}
		if (StringUtils.isEmpty(temp))
			return false;
		return "1".equals(StringUtils.replaceTrim_R_N(temp));
	}

}
