/*
 * Narrows the page proxy to reward videos: ignore() admits only tt and sig positions, the matching
 * factories build video runnables that carry src, and the gdt and bd factories return null. The
 * caller's video events arrive through the inherited Relay only when its callback is a
 * VideoADCallback.
 */
package com.yq.adt;

import android.app.Activity;

import java.util.Map;

import app.resp2.AdvPos;
import app.stat2.StatPage;

/**
 * A reward-video placement: served by tt or sig, with the caller's reward details (src) handed to
 * the network. Subclasses name which configured list (free reading, sign-in, welfare ...) it uses;
 * the caller's VideoADCallback hears the video's progress and the reward.
 */
public abstract class AdvProxyByRewardVideo extends AdvProxyByChapterPageV2 {

    /**
     * The same map object goes to every video runnable created; this class never reads it.
     */
    protected final Map<String, Object> src;

    public AdvProxyByRewardVideo(Activity act, String advPosName, StatPage statPage, Map<String, Object> src) {
        super(act, advPosName, statPage);
        this.src = src;
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {
        return ADUtil.getTTRewardVideo(wrAct.get(), appId, adId, src, null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {
        return null;
    }

    @Override
    protected ADRunnable createAdByBD(String appId, String adId) {
        return null;
    }

    @Override
    protected ADRunnable createAdBySig(String appId, String adId) {
        return ADUtil.getSigRewardVideo(wrAct.get(), appId, adId, src, null);
    }

    @Override
    protected boolean ignore(AdvPos advPos) {
        if (advPos == null) {
            return true;
        }
        String type = advPos.getAdv_type_name();
        // Example: tt or SIG pass, while gdt or a null name is ignored, so those positions never
        // reach the null factories.
        return !(Adv_Type.tt.name().equalsIgnoreCase(type) || Adv_Type.sig.name().equalsIgnoreCase(type));
    }
}
