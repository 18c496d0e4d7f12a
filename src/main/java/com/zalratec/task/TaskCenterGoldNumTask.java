/*
 * Reads how many coins each task-center task pays from the online parameter "taskcenter_goldnum"
 * on a background task, and returns them as a map from task name to amount. run() hands off to
 * loadGoldNumMap(). That method uses the fixed map from getDefaultValue() when the parameter is
 * empty or its JSON cannot be parsed.
 */
package com.zalratec.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.yq.base.BaseRoboAsyncTask;
import app.net.UmengConfigLoader;
import text.GsonHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心各项任务配置金币数量的读取类 <br>
 */
public class TaskCenterGoldNumTask extends BaseRoboAsyncTask {

	private Context context;

	public TaskCenterGoldNumTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected Object run() throws Exception {
		return loadGoldNumMap();

	}

	// 读取在线配置的金币数量，配置为空或解析失败时使用默认值

	protected Map<String, Integer> loadGoldNumMap() throws Exception {
		Map<String, Integer> resultMap = null;
		String json = UmengConfigLoader.getConfigParams(context, "taskcenter_goldnum");
		if (!TextUtils.isEmpty(json)) {
			try {
				// A JSON object such as {"share":5} becomes the entry share→5. Any parse exception
				// is caught below and replaced by the defaults.
				resultMap = (Map<String, Integer>) GsonHolder.getGson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
				}.getType());
			} catch (Exception e) {
				resultMap = getDefaultValue();
			}

		} else {
			resultMap = getDefaultValue();
		}
		return resultMap;
	}

	/**
	 * 获取默认的金币数量，分享类任务5个金币，其余任务100金币
	 */
	public static Map<String, Integer> getDefaultValue() {
		// Each call builds a new mutable map, so a caller that edits the result does not change
		// later defaults.
		HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
		resultMap.put("share_new", 5);
		resultMap.put("share", 5);
		resultMap.put("bind_cel", 100);
		resultMap.put("recharge", 100);
		resultMap.put("follow_wexin", 100);
		return resultMap;
	}

}
