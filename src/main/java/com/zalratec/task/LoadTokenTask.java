/*
 * Fetches a temporary token for the signed-in user in the background and caches it in one static
 * slot shared by every instance. run reads the current user, asks the API for a token and stores
 * only non-null results, so a failed or empty fetch leaves any earlier token in place.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import app.net.ApiService;
import app.stat.TempToken;
import text.StringUtils;

public class LoadTokenTask extends BaseRoboAsyncTask<TempToken> {

    public static void setToken(TempToken tt) {
        synchronized (token_lock_obj) {
            token = tt;
        }
    }

    public static TempToken getToken() {
        synchronized (token_lock_obj) {
            return token;
        }
    }

    /**
     * One lock guards both setToken and getToken, so a reader on another thread sees the token
     * most recently stored.
     */
    private static final Object token_lock_obj = new Object();
    private static TempToken token = null;
    @Inject
    ApiService mService;//api用户信息请求类

    public LoadTokenTask(Context context) {
        super(context);
    }

    @Override
    protected TempToken run() throws Exception {
        // Falls back to a directly built service when injection has not filled the field.
        if (null == mService)
            mService = new ApiService();

        UserInfo user = UserManager.getCurrentUser();
        if (user == null)
            return null;

        String userId = user.getUserID();
        if (StringUtils.isEmpty(userId))
            return null;
        TempToken tt = mService.getTempToken(userId);
        if (tt != null) {
            setToken(tt);
        }

        return tt;
    }
}
