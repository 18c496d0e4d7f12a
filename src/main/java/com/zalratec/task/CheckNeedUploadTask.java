/*
 * Asks the server whether the stored ad-click data should be uploaded for the given scene. It
 * answers false without any request when no click info or no ad id is stored.
 */
package com.zalratec.task;

import com.core.sk.task.BaseTask;
import com.app.model.AdClickInfo;

import text.StringUtils;
import app.net.ApiService;
import com.app.util.UserManager;

/**
 * 检测是否需要上传广告点击数据
 */
public class CheckNeedUploadTask  extends BaseTask<Boolean> {
    private final int scene;

    public CheckNeedUploadTask(int scene) {
        this.scene = scene;
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        AdClickInfo adClickInfo = UserManager.getAdClickInfo();
        if(adClickInfo != null
                && !StringUtils.isEmpty(adClickInfo.getAdId())){
            return ApiService.getInstance().checkNeedUpload(
                    adClickInfo.getAdId(), scene);
        }
        return false;
    }
}
