/*
 * Fetches the global server config and saves it with a formatted update time, then loads location
 * data at most once per calendar day. The location request uses keys read back from the saved
 * global config, so the config step runs first. Failures in either step are silently swallowed.
 */
package com.yq.task.conf;

import app.net.ApiService;

import com.app.model.GlobalServerConfig;
import com.app.model.TecentLocationResult;
import com.app.util.UserManager;

import text.DateUtils;

//加载全局server配置信息
public class LoadGlobalServerConfigTask implements Runnable {

	@Override
	public void run() {
		try {
			GlobalServerConfig gsc = ApiService.getInstance().fetchGlobalServerConfig();
			if (gsc != null) {
				gsc.setLastUpdateTime(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				UserManager.saveGlobalServerConfig(gsc);
			}
		} catch (Exception e) {
		}

		try {
			startLoadTecentLocationData();
		} catch (Exception e) {
		}
	}

	/**
	 * 加载腾讯位置信息数据，当天已保存过则不再加载
	 * @throws Exception
	 */
	private void startLoadTecentLocationData() throws Exception {
		TecentLocationResult tlr = UserManager.getTecentLocation();

		String currTime = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
		// The save time holds only the date, so a result saved earlier today, whatever the hour,
		// skips the network call.
		if (tlr != null && currTime.equalsIgnoreCase(tlr.getSaveTime()))
			return;

		// The keys come from stored config, which the step above may just have refreshed.
		GlobalServerConfig gsc = UserManager.getGlobalServerConfig();
		String loc_tx_key = gsc.getLoc_tx_key();
		String loc_tx_secret_key = gsc.getLoc_tx_secret_key();
		tlr = ApiService.getInstance().fetchTecentLocation(loc_tx_key, loc_tx_secret_key);
		if (tlr != null) {
			tlr.setSaveTime(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
			UserManager.saveTecentLocation(tlr);
		}
	}
}
