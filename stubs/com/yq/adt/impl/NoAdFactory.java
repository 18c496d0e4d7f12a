// Stand-in base for the ad network SDK factories ADUtil loads by name: every placement it creates answers "no ad".
package com.yq.adt.impl;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.adt.ADFactory;
import com.yq.adt.ADRunnable;
import com.yq.adt.Adv_Type;

import java.util.Map;

/**
 * Creates, for each kind of placement, a NoAdRunnable of its network: the networks' SDKs are not
 * part of this project, so a request never fills.
 */
public abstract class NoAdFactory implements ADFactory {

    private final Adv_Type advType;

    protected NoAdFactory(Adv_Type advType) {
        this.advType = advType;
    }

    @Override
    public void init(Context ctx, String... params) {
    }

    @Override
    public ADRunnable createSplashForTT(Activity wActivity, String appId, String placementId, ViewGroup container) {
        return new NoAdRunnable(advType, placementId);
    }

    @Override
    public ADRunnable createSplashForBD(Activity wActivity, ViewGroup container, String appId, String placementId) {
        return new NoAdRunnable(advType, placementId);
    }

    @Override
    public ADRunnable createSplashForGDT(Activity activity, ViewGroup adContainer, TextView skipContainer, String appId, String posId) {
        return new NoAdRunnable(advType, posId);
    }

    @Override
    public ADRunnable createBannerForTT(Activity wActivity, ViewGroup container, String appId, String splashId, int type) {
        return new NoAdRunnable(advType, splashId);
    }

    @Override
    public ADRunnable createBannerForBD(Activity wActivity, ViewGroup container, String appId, String splashId, int type) {
        return new NoAdRunnable(advType, splashId);
    }

    @Override
    public ADRunnable createBannerForGDT(Activity activity, ViewGroup adContainer, String appId, String posId) {
        return new NoAdRunnable(advType, posId);
    }

    @Override
    public ADRunnable createBannerForBDReading(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createBannerForGDTReading(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createBannerForTTReading(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createBookCityForBD(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createBookCityForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createSplashPageForBD(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createSplashPageForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createSplashPageForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createPageForBD(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createPageForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createPageForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createPubForGdt(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterForBD(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterMiddleForBD(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterMiddleForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createChapterMiddleForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createBDBookCover(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createTTBookCover(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createSigRewardVideo(Activity wAct, String appId, String placementId, Map<String, Object> mCachedReactExpressRewardObject) {
        return new NoAdRunnable(advType, placementId);
    }

    @Override
    public ADRunnable createTTRewardVideo(Activity wAct, String appId, String placementId, Map<String, Object> mRewardObject) {
        return new NoAdRunnable(advType, placementId);
    }

    @Override
    public ADRunnable createVideoPageForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createImagePageC2CForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createVideoPageC2CForTT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createImagePageC2CForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }

    @Override
    public ADRunnable createVideoPageC2CForGDT(Activity wAct, String appId, String adId) {
        return new NoAdRunnable(advType, adId);
    }
}
