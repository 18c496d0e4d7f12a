/*
 * Saves the device flag from NotchUtil, then loads all online config params and the IRC info.
 */
package com.yq.task.conf;

import app.net.UmengConfigLoader;
import app.notch.NotchUtil;

import com.app.util.UserManager;

public class LoadOnLineConfigTask implements Runnable {
	@Override
	public void run() {
		// Each step has its own try so a failure in one still lets the later loads run.
		try{
			UserManager.saveXiaomiFlag(NotchUtil.isXiaomi());
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			UmengConfigLoader.loadAllConfigParams();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			UmengConfigLoader.loadIRCInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
