/*
 * Reward-video proxy for sign-in: it inherits all loading and reads the sign video list from the
 * cached position result, giving null when nothing is cached.
 */
package com.yq.adt;

import android.app.Activity;

import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

import java.util.Map;

public class AdvProxyByRewardVideoBySign extends AdvProxyByRewardVideo {

    @Override
    public String getTAG() {
        // The hash code suffix keeps log tags distinct per instance when several proxies run.
        return AdvProxyByRewardVideoBySign.class.getSimpleName() + "_" + this.hashCode();
    }

    public AdvProxyByRewardVideoBySign(Activity context, String adId, StatPage statPage, Map<String, Object> src) {
        super(context, adId, statPage, src);
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult apr = UserManager.getAdvPosResult();
        if (apr == null) return null;
        return apr.getSignVideo();
    }
}
