/*
 * Authenticated task that loads welfare items from the API service. A welfaresId of 0 or more
 * requests that id, and the default of -1 calls the service with null.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.NewWelfareItem;
import app.net.ApiService;

import java.util.List;

public class GetBeanWelfaresTask extends AccountAuthenticatedTask<List<NewWelfareItem>> {

    public GetBeanWelfaresTask(Context context) {
        super(context);
    }

    @Inject
    ApiService welfareService;
    /**
     * -1 means unset; assign an id before execution to request just that one.
     */
    int welfaresId = -1;

    @Override
    protected List<NewWelfareItem> run(Account account) throws Exception {
        return queryWelfares(account);
    }

    protected List<NewWelfareItem> queryWelfares(Account account) throws Exception {
        if (account == null)
            return null;
        if (welfaresId > -1) {
            // Concatenating with "" turns the int into its decimal string, so 7 becomes "7".
            return welfareService.getWelfares("" + welfaresId);
        }
        return welfareService.getWelfares(null);
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }
}
