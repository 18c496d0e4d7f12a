/*
 * Asks the server for a punch-repair coupon of the given type for the signed-in user, and tells it
 * whether that user currently has VIP free time.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Coupon;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.UserManager;
import app.net.ApiService;
import text.StringUtils;

public class PostPunchRepairTask extends BaseRoboAsyncTask{
    @Inject
    ApiService userApi;
    private String userId;
    private String couponType;

    public PostPunchRepairTask(Context context,  String couponType) {
        super(context);
        this.couponType = couponType;
    }

    @Override
    protected Coupon run() throws Exception {
        return fetchRepairCoupon();
    }

    /**
     * Returns null without any network call when no user is signed in or the user ID is empty;
     * otherwise the server's coupon is returned as is.
     */
    protected Coupon fetchRepairCoupon() throws Exception {
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            return null;
        }
        userId = user.getUserID();
        if(StringUtils.isEmpty(userId)){
            return null;
        }
        VipInfo vipInfo =UserManager.getVipInfo();
        // VIP counts only when VIP info exists and its free time is above zero, so a free time of
        // 0 sends false.
        boolean isVip = (vipInfo != null && vipInfo.getVipFreeTime() > 0);
        Coupon coupon=userApi.postPunchRepair(userId, couponType,isVip);
        return coupon;
    }

}
