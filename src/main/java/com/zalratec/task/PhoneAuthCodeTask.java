/*
 * Requests a verification code for a phone number on a background thread and returns the injected
 * ApiService's boolean answer for the current user id and that phone.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.service.SettingService;
import text.NetworkUtil;

/**
 * 获取手机验证码
 *
 */
public class PhoneAuthCodeTask extends BaseRoboAsyncTask<Boolean> {

    @Inject ApiService authService;

    private String phone = null;

    @Override
    protected Boolean run() throws Exception {
        return requestAuthCode();
    }

    /**
     * @param context the context
     * @param phone   the phone
     */
    public PhoneAuthCodeTask(final Context context, final String phone) {
        super(context);
        this.phone = phone;
    }

    protected Boolean requestAuthCode() throws Exception {
        // Throws an exception with a network-unavailable message when no connection is found,
        // before any request is sent.
        if (!NetworkUtil.isAvailable(getContext())) {
            throw new Exception("网络不畅通");
        }

        return authService.sendAuthCode(SettingService.getUserId(), phone);
    }
}
