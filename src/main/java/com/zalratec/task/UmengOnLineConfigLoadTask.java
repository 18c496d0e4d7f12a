/*
 * Loads the user-center configuration item for the running version code and channel, with every
 * instance serialised on one static lock. A local JSON file is used when it parses, its stored
 * update time is under four hours old and its version matches. Otherwise the online parameter
 * "cfg_usercenter_<version>" is fetched, written back to the file, and the item for the channel is
 * returned. A null result means this version has no configuration.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.UmengOnLineConfig;
import com.app.model.UmengOnLineConfigItem;
import com.app.util.PathUtil;
import com.yq.service.SettingService;
import app.net.UmengConfigLoader;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;

import java.io.File;

public class UmengOnLineConfigLoadTask extends BaseRoboAsyncTask {

	public UmengOnLineConfigLoadTask(Context context) {
		super(context);
	}

	@Override
	public Object run() throws Exception {
		return loadCfgItem();
	}

	public UmengOnLineConfigItem loadCfgItem() throws Exception {
		// The lock is static, so concurrent tasks wait and only one at a time reads, deletes or
		// rewrites the shared file.
		synchronized (lock) {
			// 首先看本地文件的时间是否小于4个小时，是就不去下载
			// 得到当前版本号
			int curVersionId = SettingService.getVersionCode();
			// 得到当前渠道号
			String channelId = SupperApplication.getChannel();
			// 得到文件路径
			String filePath = PathUtil.getOnlineConfigFilePath();
			File file = new File(filePath);
			try {
				if (file.exists() && file.length() > 0) {
					// 读取本地配置文件
					String configJson = FileUtils2.getTextByFilePath(filePath);
					// 解析配置
					UmengOnLineConfig cfg = GsonHolder.getGson().fromJson(configJson, UmengOnLineConfig.class);
					long curProcessTime = System.currentTimeMillis();
					// Any exception in this block, including one from a file that parses to null,
					// deletes the cached file and falls through to the online fetch.
					long lastUpdateTime = cfg.getLastUpdateTime();
					// 未过期且版本号一致时直接使用本地配置
					if (cfg != null && (curProcessTime - lastUpdateTime < (4 * 60 * 60 * 1000))) {
						if (String.valueOf(curVersionId).equalsIgnoreCase(cfg.getVersionId())) {
							return cfg.getItemByChannelId(channelId);
						}
					}
				}
			} catch (Exception e) {
				// 删除错误文件
				FileUtils3.deleteFile(file);
			}

			// The key carries the version code, so version code 120 reads "cfg_usercenter_120".
			String result = UmengConfigLoader.getConfigParams(getContext(), "cfg_usercenter_" + curVersionId);

			// 如果友盟的都是错误的，那么这个版本没有自己的配置，直接屏蔽掉显示
			if (result == null || result.trim().length() == 0) {
				return null;
			}
			// Unlike the cached read, a parse exception here is not caught and reaches the caller.
			UmengOnLineConfig cfg = GsonHolder.getGson().fromJson(result, UmengOnLineConfig.class);
			if (cfg == null) {
				return null;
			}
			try {
				// 写到本地文件里
				FileUtils2.saveTextToFilePath(filePath, GsonHolder.getGson().toJson(cfg));
			} catch (Exception e) {
				// A failed write removes the file so a broken cache is not read next time; the
				// fetched item is still returned.
				FileUtils3.delete(filePath);
			}
			// 底层以配置为准
			cachedCfgItem = cfg.getItemByChannelId(channelId);
			return cachedCfgItem;
		}
	}

	// 此Task是否被启用
	@Override
	protected boolean isOpened() {
		return false;
	}

	private volatile static UmengOnLineConfigItem cachedCfgItem = null;
	private final static Object lock = new Object();
}
