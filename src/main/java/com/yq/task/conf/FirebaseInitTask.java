/*
 * Gets the Firebase messaging token and stores it in a static holder, and also turns Intent extras
 * into a string map. run first tries the blocking token call; only when that gives no token does
 * it register an async listener on getInstanceId, which stores the token once Firebase completes.
 * Both paths store through setToken2, so the holder keeps whichever value was set last.
 */
package com.yq.task.conf;

import android.content.Intent;
import android.os.Bundle;

import com.core.log.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import text.StringUtils;

//初始化 firebase
public class FirebaseInitTask implements Runnable {

    @Override
    public void run() {
        Logger.d(TAG, "run() begin");
        String token = null;

        try {
            // This call may return null or throw before the token exists; either case falls
            // through to the async request below.
            token = FirebaseInstanceId.getInstance().getToken();
            Logger.d(TAG, "tk=" + token);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally ends run whenever a non-empty token was got, so the
            // listener below is only registered when this attempt fails.
            if (StringUtils.isNotEmpty(token)) {
                setToken2(token, TAG + "_01");
                return;
            }
        }

        // The listener runs later on a Firebase callback thread, so the token may be stored well
        // after run has returned.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Logger.e(TAG, "onComplete(), failed", task.getException());
                return;
            }
            InstanceIdResult result = task.getResult();
            if (result == null) {
                Logger.e(TAG, "onComplete(), result is null");
                return;
            }
            String token2 = result.getToken();
            // Auto-init is switched on only on this async path, not when the blocking call already
            // gave a token.
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            Logger.i(TAG, "token=" + token2);
            setToken2(token2, TAG);
        });
    }

    private static final String TAG = FirebaseInitTask.class.getSimpleName();

    /**
     * Shared by every instance and thread; an empty or null token from the async path still
     * overwrites an earlier value.
     */
    private static final AtomicReference<String> token = new AtomicReference<>();

    public static void setToken2(final String text, String from) {
        Logger.d(TAG, "setToken(),from=" + from + ",token=" + text);
        synchronized (token) {
            token.set(text);
        }
    }

    /**
     * Never returns null: a null intent or empty extras give an empty map, and entries with an
     * empty key, a null value or an empty toString() are skipped.
     */
    public static Map<String, String> getExtraFromIntent(Intent it) {
        Map<String, String> map = new HashMap<>();
        if (it == null)
            return map;

        Bundle data = it.getExtras();
        if (data == null || data.size() == 0) {
            return map;
        }

        Set<String> keys = data.keySet();
        for (String key : keys) {

            if (StringUtils.isEmpty(key))
                continue;

            Object obj = data.get(key);
            if (obj == null)
                continue;

            String val = obj.toString();
            if (StringUtils.isEmpty(val))
                continue;

            map.put(key, val);
        }

        return map;
    }
}
