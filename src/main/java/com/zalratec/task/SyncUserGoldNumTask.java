/*
 * Refreshes the signed-in user's coin and coupon counts from the server, writes them into the
 * local user record, and then may sync VIP info for the given uid. Callers configure the task
 * before running it. setDelay makes run sleep two seconds first, and setNeedSyncVip is on by
 * default. Both setters return the task so calls can be chained.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.model.UserAssets;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.zalratec.db.UserDao;
import app.net.ApiService;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncUserGoldNumTask extends BaseRoboAsyncTask<UserInfo> {
    private final long delay_time = 2 * 1000L;
    private final AtomicBoolean ab_sleep = new AtomicBoolean(false);
    private final String uid;
    boolean needSyncVip = true;
    private final String TAG = SyncUserGoldNumTask.class.getSimpleName();
    @Inject
    UserDao userDao;
    @Inject
    ApiService userService;

    private final String from;

    public SyncUserGoldNumTask(Context context, String uid, String from) {
        super(context);
        this.uid = uid;
        Logger.e(TAG, "SyncUserGoldNumTask(),from=" + from);
        this.from = from;
    }

    @Override
    protected UserInfo run() throws Exception {
        // The delay applies only if setDelay ran before run. An interrupted sleep is printed and
        // the sync carries on.
        if (ab_sleep.get()) {
            try {
                Thread.sleep(delay_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UserAssets userAssets = userService.getUserAssets();
        UserInfo user = UserManager.getCurrentUser();

        // With no asset data the current user is returned untouched, and the VIP sync is skipped
        // as well.
        if (userAssets == null) {
            return user;
        }
        int goldNum = userAssets.getCoin();
        // 金币券放在用户的扩展信息1里
        int goldVolumeNum = userAssets.getCoupon();
        // Counts are saved only when a user is signed in. The VIP sync below still runs for uid
        // either way.
        if (user != null) {
            user.setAndroidGoldNum(goldNum);
            user.setExtra1(goldVolumeNum+"");
            userDao.saveOrUpdateUser(user);
        }
        if (needSyncVip) {
            SyncVipHelper.syncVIPInfo(uid, true);//同步会员信息
        }
        return user;
    }

    @Override
    public boolean isSingleTask() {
        return true;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNeedSyncVip() {
        return needSyncVip;
    }

    public SyncUserGoldNumTask setNeedSyncVip(boolean needSyncVip) {
        this.needSyncVip = needSyncVip;
        return this;
    }

    public SyncUserGoldNumTask setDelay() {
        ab_sleep.set(true);
        return this;
    }
}
