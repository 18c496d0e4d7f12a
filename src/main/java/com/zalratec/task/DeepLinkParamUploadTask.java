/*
 * Builds a parameter map from an ad-click record plus caller extras and sends it through
 * GGService.uploadOrderInfo, returning whether the upload succeeded. A null record gives false
 * without a request.
 */
package com.zalratec.task;

import com.yq.googlepay.GGService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import com.app.model.AdClickInfo;

/**
 * 深度链参数上传
 */
public class DeepLinkParamUploadTask implements Callable {
    private final AdClickInfo adInfo;
    private final String sceneName;
    private Map<String, String> extraParams;//其他参数，往里添加即可

    public DeepLinkParamUploadTask(AdClickInfo adInfo, String sceneName, Map<String, String> extraParams) {
        this.adInfo = adInfo;
        this.sceneName = sceneName;
        this.extraParams = extraParams;
    }

    @Override
    public Boolean call() throws Exception {
        if(adInfo == null){
            return false;
        }

        GGService ggService = new GGService();
        Map<String,String> params = new HashMap<>();


        // Extras go in first, so the fixed keys below overwrite any extra with the same name; for
        // example, an extra "scene" is replaced by sceneName.
        if(extraParams != null
                && extraParams.size() > 0){
            params.putAll(extraParams);
        }

        params.put("scene", sceneName);
        params.put("adID", adInfo.getAdId()); //点击广告的ID
        params.put("activeChannelID", adInfo.getActiveChn());
        params.put("clickDate", String.valueOf(adInfo.getActiveTime() / 1000));//转换成秒
        params.put("activeType", String.valueOf(adInfo.getActiveType()));//点击获取类型
        params.put("bookID", adInfo.getBookId());//书籍ID

        Map<String, String> extraMap = adInfo.getExtraMap();
        if(extraMap != null
                && extraMap.size() > 0){
            // The record's own extra map is added last and overrides every key above, including
            // the fixed ones.
            params.putAll(extraMap);
        }

        boolean result = false;
        try {
            // Upload errors are printed and reported as false instead of thrown.
            result = ggService.uploadOrderInfo(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
