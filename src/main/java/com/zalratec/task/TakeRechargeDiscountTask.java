/*
 * Background task whose discount lookup returns null, so every run yields a null RecDiscount.
 */
package com.zalratec.task;

import android.content.Context;

import app.recharge.RecDiscount;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 获得支付打折信息信息
 */
public class TakeRechargeDiscountTask extends BaseRoboAsyncTask {

    @Override
    protected RecDiscount run() throws Exception 
    {
        return loadRechargeDiscount();
    }

    public TakeRechargeDiscountTask(Context context)
    {
        super(context);
    }

    /**
     * This method is protected, so a subclass can override it; run only delegates here.
     */
    protected RecDiscount loadRechargeDiscount() throws Exception 
    {
        return null;
    }

}
