/*
 * Loads the pick-up-gold configuration from a JSON cache in the config directory while that cache
 * is under a day old, and otherwise asks ApiService. A new answer is time-stamped and saved over
 * the cache. If the service fails, an old cache is returned, and with no cache at all the built-in
 * defaults are.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;
import com.app.util.PickUpGoldInfo;
import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载捡金币配置
 */
public class LoadPickUpGoldConfigTask extends BaseRoboAsyncTask {
    @Inject
    ApiService pickUpGoldService;
    final String configPath = PathUtil.getConfigDir() + "pick_up_gold_config.data";
    
    public LoadPickUpGoldConfigTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadPickUpGoldConfig();
    }
    
    protected PickUpGoldInfo loadPickUpGoldConfig() throws Exception {
        PickUpGoldInfo cacheResult = null;
        // 首先获取本地的值
        String filePath = FileUtils2.getTextByFilePath(configPath);
        if(StringUtils.isNotEmpty(filePath)) {
            Type type = new TypeToken<PickUpGoldInfo>(){}.getType();
            try {
                cacheResult = GsonHolder.getGson().fromJson(filePath, type);
            } catch (Exception e) {}
        }
        // 缓存未过期
        if(cacheResult != null && System.currentTimeMillis() - cacheResult.getSaveTime() < 1000 * 24 * 3600) {
            return cacheResult;
        }
        PickUpGoldInfo ret = null;
        try {
            ret = pickUpGoldService.getPickUpGoldInfo();
        } catch (Exception e) {}
        // Service exceptions are swallowed above, so a failure arrives here as ret == null.
        if(ret == null) {
            if(cacheResult == null) {
                return loadInitPickUpGoldInfo();
            } else {
                return cacheResult;
            }
        } else {
            savePickUpInfoToFile(ret);
            return ret;
        }
    }

    /**
     * 加载初始的值
     */
    private PickUpGoldInfo loadInitPickUpGoldInfo() {
        Map<String, Integer> ratios = new HashMap<String, Integer>();
        // The three weights add up to 100 (50 + 40 + 10).
        ratios.put("1", 50);
        ratios.put("2", 40);
        ratios.put("5", 10);
        return new PickUpGoldInfo(ratios, 2000, 5, System.currentTimeMillis());
    }

    /**
     * 保存到文件中
     */
    private void savePickUpInfoToFile(PickUpGoldInfo mInfo) {
        // Setting the time before serializing puts it into the saved JSON, which the one-day check
        // in loadPickUpGoldConfig reads back.
        mInfo.setSaveTime(System.currentTimeMillis());
        String text = GsonHolder.getGson().toJson(mInfo);
        try {
            FileUtils2.saveTextToFilePath(configPath, text);
        } catch (Exception e) {}
    }
}
