/*
 * Decides whether to start this task on a new thread, based on the phone-state permission and a
 * stored upload status; run simply calls uploadIMEI.
 */
package com.yq.task.init;

import android.Manifest;
import android.content.Context;

import com.core.log.Logger;
import com.app.util.UserManager;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * *********************************************************
 * 作  用：启动上传IMEI
 * *********************************************************
 */
public class UploadIMEITask implements Runnable {


    private static final String TAG = UploadIMEITask.class.getSimpleName();
    private static final Object LOCK = new Object();


    public UploadIMEITask() {

    }

    @Override
    public void run() {
        uploadIMEI();
    }

    private static void uploadIMEI() {
        // does nothing
    }


    public static void startUploadImei(Context ctx, String from) {
        // Without READ_PHONE_STATE no thread is started, and only a log line records the caller's
        // from value.
        if (EasyPermissions.hasPermissions(ctx, Manifest.permission.READ_PHONE_STATE)) {
            int uStatus = UserManager.getImeiUploadStatus();
            // A status of 1 is logged as already uploaded and starts nothing; any other value
            // starts a thread, so repeated calls while the status is not 1 each start another one.
            if (uStatus != 1) {
                Logger.e(TAG, "startUploadImei(),from=" + from + ",upload_status=" + uStatus + ",开始上传");
                new Thread(new UploadIMEITask()).start();
            } else {
                Logger.e(TAG, "startUploadImei(),from=" + from + ",upload_status=" + uStatus + ",已经上传过了");
            }
        } else {
            Logger.e(TAG, "startUploadImei(),from="+from+",未获得IMEI权限~");
        }
    }
}
