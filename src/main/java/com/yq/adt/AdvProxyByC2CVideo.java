/*
 * Supplies video-page C2C ads on the AdvProxyByChapterPageV2 flow. The position list comes from
 * the video-page C2C entry of the AdvPosResult cached by UserManager. Tt and gdt positions get an
 * ADRunnable from ADUtil's video-page C2C factories, and every other type is ignored.
 */
package com.yq.adt;

import android.app.Activity;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

public class AdvProxyByC2CVideo extends AdvProxyByChapterPageV2 {
    public AdvProxyByC2CVideo(Activity act, String adId, StatPage statPage) {
        super(act, adId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByC2CVideo.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        // Without a cached result there is no list to return, so null is returned.
        if (null == advPosResult) return null;
        return advPosResult.getVideoPageC2C();
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {

        return ADUtil.getVideoPageADC2CForTT(wrAct.get(), appId, adId, null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {

        return ADUtil.getVideoPageADC2CForGDT(wrAct.get(), appId, adId, null);
    }


    @Override
    protected boolean ignore(AdvPos advPos) {
        if (null == advPos) return true;
        String gdtType = Adv_Type.gdt.name();
        String ttType = Adv_Type.tt.name();
        String adv_type_name = advPos.getAdv_type_name();
        // "tt" or "Gdt" returns false and is used, while a null or unlisted name returns true.
        return !(gdtType.equalsIgnoreCase(adv_type_name)||ttType.equalsIgnoreCase(adv_type_name));
    }
}
