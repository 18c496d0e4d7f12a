/*
 * Supplies bookshelf cover ads on the AdvProxyByChapterPageV2 flow. It reads the bookshelf MF list
 * from UserManager's cached AdvPosResult and builds each ADRunnable with ADUtil's book-cover
 * factory for tt, gdt or bd, using the activity from wrAct. It keeps positions of type gdt, tt or
 * bai_du.
 */
package com.yq.adt;

import android.app.Activity;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

public class AdvProxyByBookShelfCover extends AdvProxyByChapterPageV2 {
    public AdvProxyByBookShelfCover(Activity act, String adId, StatPage statPage) {
        super(act, adId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByBookShelfCover.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        // A missing cached result yields a null list instead of an exception.
        if (null == advPosResult) return null;
        return advPosResult.getBookShelfMF();
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {
        // All three factories here pass the activity, both ids and a trailing null in the same
        // order.
        return ADUtil.getTTBookCover(wrAct.get(), appId, adId, null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {
        return ADUtil.getGDTBookCover(wrAct.get(), appId, adId, null);
    }

    @Override
    protected ADRunnable createAdByBD(String appId, String adId) {
        return ADUtil.getBDBookCover(wrAct.get(), appId, adId, null);
    }

    @Override
    protected boolean ignore(AdvPos advPos) {
        if (null == advPos) return true;
        String adv_type_name = advPos.getAdv_type_name();
        // Despite their names, these flags are true when the type matches, and a match keeps the
        // position: "BAI_DU" sets ignore_bd, so the method returns false.
        boolean ignore_gdt = Adv_Type.gdt.name().equalsIgnoreCase(adv_type_name);
        boolean ignore_tt = Adv_Type.tt.name().equalsIgnoreCase(adv_type_name);
        boolean ignore_bd = Adv_Type.bai_du.name().equalsIgnoreCase(adv_type_name);
        return !(ignore_gdt||ignore_tt||ignore_bd);
    }
}
