/*
 * Requests today's check-in coupon for the current user from the API service. It keeps the user id
 * it used, so getUserId can be read after the task runs.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.app.model.Coupon;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import text.StringUtils;

/**
 * 获得今日签到的优惠券信息
 */
public class PostPunchTodayTask extends BaseRoboAsyncTask {

    @Inject ApiService apiService;

    private String          userId;

    @Override
    protected Coupon run() throws Exception
    {
        return loadPunchTodayCoupon();
    }

    public PostPunchTodayTask(Context context)
    {
        super(context);
    }

    protected Coupon loadPunchTodayCoupon() throws Exception
    {
        UserInfo userInfo = UserManager.getCurrentUser();
        // With no current user or an empty id, the task ends with a null coupon and sends no
        // request.
        if(userInfo == null) return null;

        userId = userInfo.getUserID();
        if(StringUtils.isEmpty(userId)) {
            return null;
        }

        return apiService.getPunchCoupon(userId);
    }

    /**
     * Stays null until loadPunchTodayCoupon has reached the id lookup.
     */
    public String getUserId(){
        return userId;
    }
}
