package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * Sets the password of a phone account: after registering by phone (Register) or to replace a
 * forgotten one (Set). The result is the server's Boolean.
 */
public class SourceLocation extends BaseRoboAsyncTask<Boolean> {

    /** Why the password is being written. */
    public enum OperateType {
        Register, Set
    }

    @Inject
    ApiService apiService;

    private final String newPwd;
    private final OperateType operateType;
    private final String tel;
    /** The verification code sent to the phone; the server checks it before it writes the password. */
    private final String code;

    public SourceLocation(Context context, String newPwd, OperateType operateType, String tel, String code) {
        super(context);
        this.newPwd = newPwd;
        this.operateType = operateType;
        this.tel = tel;
        this.code = code;
    }

    @Override
    protected Boolean run() throws Exception {
        return apiService.setPassword(tel, newPwd, operateType == null ? null : operateType.name(), code);
    }

    public OperateType getOperateType() {
        return operateType;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public String getTel() {
        return tel;
    }
}
