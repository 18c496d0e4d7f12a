/*
 * Receives a reward for a channel ID through the API service, sending the ID as the single "Cid"
 * parameter, and requires a normal login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import app.net.ApiService;
import app.recharge.RewardItem;

import java.util.HashMap;
import java.util.Map;

public class ReceiveRewardTask extends AccountAuthenticatedTask {
    @Inject
    ApiService userService;

    private String channelId;
    public ReceiveRewardTask(Context context,String cid) {
        super(context);
        this.channelId=cid;
    }

    @Override
    protected RewardItem run(Account account) throws Exception {
        return fetchReward(account);
    }

    protected RewardItem fetchReward(Account account) throws Exception {
        // A null account returns null without calling the server. A null or empty channel ID is
        // rejected with IllegalArgumentException before any request is made.
        if(account==null){
            return null;
        }
        if(channelId==null||channelId.length()==0){
            throw new IllegalArgumentException("api params 'Cid' is null!");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Cid", channelId);
        return userService.receiveReward(params);
    }


    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }
}
