/*
 * Supplies image-page C2C ads on the AdvProxyByChapterPageV2 flow. The position list is the
 * image-page C2C list in the AdvPosResult cached by UserManager. Each ADRunnable is built through
 * ADUtil's image-page C2C factory for tt or gdt, using the activity held in wrAct.
 */
package com.yq.adt;

import android.app.Activity;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

/**
 * C2C普通用户，显示广点通&头条的广告
 * 1.解析广告配置，找到对应的广告位信息
 * 2.得到广告渲染对象
 */
public class AdvProxyByC2CNoraml extends AdvProxyByChapterPageV2 {
    public AdvProxyByC2CNoraml(Activity act, String adId, StatPage statPage) {
        super(act, adId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByC2CNoraml.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        // No cached result means there is no list, so null is returned.
        if (null == advPosResult) return null;
        return advPosResult.getImagePageC2C();
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {

        // Both factories receive the app id and ad id as given, plus the activity from wrAct and a
        // null last argument.
        return ADUtil.getImagePageADC2CForTT(wrAct.get(), appId, adId, null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {

        return ADUtil.getImagePageADC2CForGDT(wrAct.get(), appId, adId, null);
    }


    @Override
    protected boolean ignore(AdvPos advPos) {
        if (null == advPos) return true;
        String gdtType = Adv_Type.gdt.name();
        String ttType = Adv_Type.tt.name();
        String adv_type_name = advPos.getAdv_type_name();
        // Type names match without regard to case, so "GDT" is kept; a null name matches neither
        // and the position is ignored.
        return !(gdtType.equalsIgnoreCase(adv_type_name)||ttType.equalsIgnoreCase(adv_type_name));
    }
}
