/*
 * Asks the injected API service to exchange reading time for a coupon and returns the service's
 * result directly as the task result. No local checks are made and no state is kept.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.app.model.TimeExchangeCouponResult;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 换取优惠券
 */
public class ReadTimeExchangeCouponTask extends BaseRoboAsyncTask<TimeExchangeCouponResult> {

    @Inject ApiService apiService;

    @Override
    protected TimeExchangeCouponResult run() throws Exception
    {
        return loadTimeExchangeCoupon();
    }

    public ReadTimeExchangeCouponTask(Context context)
    {
        super(context);
    }

    protected TimeExchangeCouponResult loadTimeExchangeCoupon() throws Exception
    {
        return apiService.getTimeExchangeCoupon();
    }
}
