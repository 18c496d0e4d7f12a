/*
 * Supplies the string-to-string map used by the interest selection page. loadHobbyMap() first
 * tries a cached JSON file in the data directory and returns it when it is non-empty and was
 * modified less than four hours ago. Otherwise it fetches the online parameter
 * "user_hobby_book_list_config" and writes a non-empty parsed result back to the same file. When
 * nothing usable is found, it falls back to the built-in map from getDefaultHobbyMap().
 */
package com.zalratec.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;
import app.net.UmengConfigLoader;
import text.FileUtils2;
import text.GsonHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 从友盟读取配置
 * 
 */
public class UmengHobbyConfigLoadTask extends BaseRoboAsyncTask {

	public UmengHobbyConfigLoadTask(Context context) {
		super(context);
	}

	@Override
	public Object run() throws Exception {
		return loadHobbyMap();
	}

	/**
	 * 读取配置map，用于兴趣选择页面</br>
	 * 读取逻辑：先从本地读取，若存在且文件修改日期小于4个小时则返回map</br>
	 * 否则再从友盟读取配置，若配置存在且合法，则解析并保存并返回map，否则返回默认值</br>
	 */
	public Map<String, String> loadHobbyMap() throws Exception {
		Map<String, String> map = null;
		// 1、读取本地已下载的配置文件路径
		String hobby_list_path = PathUtil.getDataDir() + "hobby_list.data";
		// 2、读取文件对象
		File file = new File(hobby_list_path);
		// 3、存在且不为空,读取本地数据,同时判断文件修改时间
		if (file.exists() && (file.length() > 0)) {
			// 从本地读取文件并转换成map
			try {
				// A read or parse failure is swallowed and leaves map null, so the code below goes
				// on to the online fetch.
				String json = FileUtils2.getTextByFilePath(hobby_list_path);
				map = GsonHolder.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
				}.getType());
			} catch (Exception e) {
			}
		}
		long curProcessTime = System.currentTimeMillis();
		// 240 * 60 * 1000 = 14,400,000 ms, or four hours: a file modified three hours ago
		// (10,800,000 ms) is still used. A stale map that was read successfully stays in map and
		// can still be returned further down.
		if (map != null && map.size() > 0 && (curProcessTime - file.lastModified() < 240 * 60 * 1000)) {
			return map;
		}
		// 读取友盟配置
		String newConfigJosn = null;
		// A failing lookup is swallowed and treated like an empty value, which yields the default
		// map.
		try {
			newConfigJosn = UmengConfigLoader.getConfigParams(getContext(), "user_hobby_book_list_config");
		} catch (Exception e) {
		}
		if (newConfigJosn == null || newConfigJosn.trim().length() == 0) {
			return getDefaultHobbyMap();
		}

		try {
			// If this parse throws, map keeps whatever the stale local file produced, and that is
			// returned at the end instead of the defaults.
			map = GsonHolder.getGson().fromJson(newConfigJosn, new TypeToken<Map<String, String>>() {
			}.getType());
			// Only non-empty results are written, so an empty online map never overwrites the
			// cache. A failed write is ignored and the parsed map is still returned.
			if (map != null && map.size() > 0) {
				// 写到本地文件里
				FileUtils2.saveTextToFilePath(hobby_list_path, GsonHolder.getGson().toJson(map));
			}
		} catch (Exception e) {
		}
		// Covers an online value that parses to null or to an empty map.
		if (map == null || map.size() == 0) {
			return getDefaultHobbyMap();
		}
		return map;
	}

	// 此Task是否被启用
	@Override
	protected boolean isOpened() {
		return false;
	}

	/**
	 * 
	 * 
	 * @return 返回默认配置
	 */
	static private HashMap<String, String> getDefaultHobbyMap() {
		// The built-in default is kept as JSON and parsed again on every call.
		String str = "{\"3\":\"262aa2bff779419bbc2a8529d9c44c1e:::8d0ced252454433f924d3308e5f2fad0:::"
				+ "4e64f8ae26104766a584402db8b16bf8:::4d2dfa9558864baa8b86a92443cc0530:::05dcea21c70e44229bcb14dbf88a3cec:"
				+ "::07f702baf6cb4093a8ae4ac7d95e92af:::b533e28839664c56a2117b7abf0eebfc\"" + ",\"2\":\""
				+ "cb10764558cb4684b07e35ba37a676d0:::cc59c4064a774155acd259f09fee350a:::6caa2cbe9fb446b6911b78bd8c6840f6:::6e1b330b97"
				+ "71424e848d6de8a8104f98:::ad009f002be447b3a8e7f65112b45141:::e8e7342eaf0c4fe698d31203bc5425f7:::fd498597ea3d41a68da8c387d9c5cc33:::"
				+ "051d6b389c304675a0599eb16a25f18f:::395bd140c8f247a9a03cf943ac0c8568\"" + ",\"1\":\""
				+ "07f702baf6cb4093a8ae4ac7d95e92af:::10a6ba4615a04deaa9b6b27f743422a4:::75d6f6f2ffca4423919dc8974408701b:::ccd5d58b21cf40899683e983b345608e:::"
				+ "e296c8462e0e47c5bfca9a8ef6284eef:::6b3ea00c9abb4186b36de076053b7054:::71e88fe0ed7849b3ac2ac9d0384a3a9b:::"
				+ "9409afc69a19470bb9ac03ca8a6dff5f:::8b5545b9ab83460da21aa4c69f6d4b2c" + "\"" + ",\"22\":\"0d9a736a7dff46ad83dfe94e8e02e439:::acf2fd46a3354bbaba0de745e83f2dec:::401a689833b343d19a4a25fffd366894\"}";
		HashMap<String, String> defaultMap = null;
		try {
			defaultMap = GsonHolder.getGson().fromJson(str, new TypeToken<HashMap<String, String>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never returns null: if parsing fails, the caller gets an empty map.
		return defaultMap == null ? new HashMap<String, String>() : defaultMap;
	}
}
