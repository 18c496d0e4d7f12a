/*
 * Background task that reads the "update_channel" online config parameter and returns it as an
 * Integer, keeping 2 when the value is empty or cannot be read.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import app.net.UmengConfigLoader;
import text.StringUtils;

public class CheckUpdateChannelTask extends BaseRoboAsyncTask {

	public CheckUpdateChannelTask(Context context) {
		super(context);
	}

	@Override
	protected Object run() throws Exception {
		return getUpdateChannel();
	}

	protected Integer getUpdateChannel() throws Exception {
		int update_channel = 2;
		try {
			String stucc = UmengConfigLoader.getConfigParams(getContext(),
					"update_channel");
			if (StringUtils.isNotEmpty(stucc)) {
				// A non-numeric value makes parseInt throw, and the catch below keeps the default.
				update_channel = Integer.parseInt(stucc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update_channel;
	}
}
