/*
 * Supplies chapter-end ads on the AdvProxyByChapterPageV2 flow. The positions come from the book
 * search result list in UserManager's cached AdvPosResult. Each ADRunnable is built with ADUtil's
 * chapter factories for tt or gdt and is then given a load_mode extra of 1. Positions of any other
 * type are ignored.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

public class AdvProxyByChapterEnd extends AdvProxyByChapterPageV2 {
    public AdvProxyByChapterEnd(Activity act, String adId, StatPage statPage) {
        super(act, adId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByChapterEnd.class.getSimpleName();
    }
    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        if (null == advPosResult) return null;
        // The list read here is the book search result entry, so a change to that entry also
        // changes chapter-end ads.
        return advPosResult.getBookSearch_result();
    }

    @Override
    protected void setCustomExtra(ADRunnable adRunnable) {
        super.setCustomExtra(adRunnable);
        // The parent's extras are applied first. A null runnable gets no extra Bundle, and it is
        // checked for null before setExtra is called.
        if(adRunnable != null) {
            Bundle extra = new Bundle();
            // Only this one key is placed in the new Bundle.
            extra.putInt("load_mode", 1);
            adRunnable.setExtra(extra);
        }
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {
        return ADUtil.getChapterADForTT(wrAct.get(), appId, adId,null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {
        return ADUtil.getChapterADForGDT(wrAct.get(), appId, adId,null);
    }
    @Override
    protected boolean ignore(AdvPos advPos) {
        if (null==advPos)return true;
        String adv_type_name = advPos.getAdv_type_name();
        // These flags are true on a match, which keeps the position: "TT" gives false, while a
        // null or "bai_du" name gives true and is skipped.
        boolean ignore_gdt = Adv_Type.gdt.name().equalsIgnoreCase(adv_type_name);
        boolean ignore_tt = Adv_Type.tt.name().equalsIgnoreCase(adv_type_name);
        return !(ignore_gdt||ignore_tt);
    }
}
