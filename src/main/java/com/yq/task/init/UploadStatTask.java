/*
 * Records one launch statistic under the launcher page, with a separate label for new users.
 */
package com.yq.task.init;

import android.content.Context;

import app.stat2.StatPage;

import com.app.model.AppContast;
import com.app.util.UserManager;
import com.yq.base.SupperApplication;

public class UploadStatTask implements Runnable {
    private final Context context;

    public UploadStatTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // run only delegates, so the same recording can be done on a thread or by calling the
        // static method directly.
        startUploadQiDongStat();
    }

    /**
     * 上传启动统计数据
     */
    public static void startUploadQiDongStat() {
        // Exceptions are printed and swallowed, so the caller never sees one.
        try {
            boolean isNew = UserManager.isFirstLaunch();
            // For a new user the first-launch flag is appended to the label, giving for example
            // 启动_新用户_首次_true; every other user gets 启动.
            if (UserManager.isNewUser()) {
                SupperApplication.recordStat(StatPage.launcher.name(),
                        AppContast.STAT("启动_新用户_首次_" + isNew));
            } else {
                SupperApplication.recordStat(StatPage.launcher.name(),
                        AppContast.STAT("启动"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
