/*
 * Loads the recharge configuration for the current user, and falls back to a default configuration
 * when the request fails or returns no items. A real result is stored in the shared static
 * cachedConfig. It also sets or clears the discount state kept in UserManager, and rewrites item
 * labels when a discount is present. The bundle field is only carried for callers; the loading
 * code never reads it.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Bundle;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.soltebex.pay.RecItem;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.app.util.UserManager;

import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiService;
import app.recharge.RecConfig;
import text.StringUtils;

public class LoadPayTypeTask extends BaseRoboAsyncTask {

    @Inject
    ApiService service;

    public LoadPayTypeTask(Context context, String source) {
        super(context);
        this.source = source;
        Logger.e(tag, "LoadPayTypeTask(),from=" + source);
    }

    final private String tag = LoadPayTypeTask.class.getSimpleName();
    final private String source;

    public Bundle getBundle() {
        return bundle;
    }

    public LoadPayTypeTask setBundle(Bundle bd) {
        this.bundle = bd;
        return this;
    }

    volatile Bundle bundle;

    @Override
    protected RecConfig run() throws Exception {
        return loadConfig();
    }


    public static volatile AtomicReference<RecConfig> cachedConfig = new AtomicReference<RecConfig>();

    protected RecConfig loadConfig() throws Exception {
        UserInfo u = UserManager.getCurrentUser();
        String userid = "";
        // With no current user, or a user whose ID is empty, the default user ID from
        // SettingService is sent instead.
        if (u != null && !StringUtils.isEmpty(u.getUserID())) {
            userid = u.getUserID();
        } else {
            userid = SettingService.getDefaultUserId();
        }

        RecConfig model = null;
        // Request errors are only printed, so they lead to the default fallback below.
        try {
            model = service.getRecConfig(userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default is returned without touching cachedConfig or the discount state, so both
        // keep their earlier values.
        if (model == null || model.getConfigs() == null || model.getConfigs().size() == 0) {
            return RecConfig.getDefault();
        }

        try {
            cachedConfig.set(model);
            if (null != model.getDiscount()) {
                UserManager.setDiscount(model.getDiscount());
                UserManager.setDiscountEnabled(true);
                // With a discount, each item's label is blanked unless it equals the constant
                // below, in which case it is kept as is.
                for (RecItem item : model.getConfigs()) {
                    final String lab = "首充";
                    if (lab.equals(item.getSaveMoneyLabel())) {
                        continue;
                    }
                    item.setSaveMoneyLabel("");
                }
            } else {
                UserManager.clearDiscount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

}
