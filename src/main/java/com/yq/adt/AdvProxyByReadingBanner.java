/*
 * Serves the banner ad on the reading screen. It takes the banner position list from the user's
 * cached position result and builds each ad through the reading-banner method of the tt, gdt or
 * baidu factory. It then tags every runnable with a reading-banner type flag. Positions whose type
 * is none of those three are ignored.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.core.log.Logger;
import com.app.util.UserManager;

/**
 * 阅读界面的banner
 */
public class AdvProxyByReadingBanner extends AdvProxyByChapterPageV2 {
    public AdvProxyByReadingBanner(Activity activity, String advPosId, StatPage statPage) {
        super(activity, advPosId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByReadingBanner.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult apr = UserManager.getAdvPosResult();
        // With no cached result there is no list, so null is returned instead of throwing.
        if (apr == null) return null;
        return apr.getBanner();
    }

    @Override
    protected void setCustomExtra(ADRunnable ar) {
        super.setCustomExtra(ar);
        Bundle bundle = new Bundle();
        // This bundle carries only the reading-banner flag, and it is set after the parent hook
        // has run.
        bundle.putInt("KEY_BANNER_READING_TYPE", 1);
        ar.setExtra(bundle);
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {
        ADFactory af = ADUtil.getFactoryByTT();
        // A missing factory is logged and yields null, so no ad is built for this position.
        if (af == null) {
            Logger.e(getTAG(), "createAdByTT(),factory is null");
            return null;
        }

        // wrAct holds the activity weakly; once the activity is collected, get() returns null and
        // that null is handed to the factory.
        return af.createBannerForTTReading(wrAct.get(), appId, adId);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {
        ADFactory af = ADUtil.getFactoryByGDT();
        if (af == null) {
            Logger.e(getTAG(), "createAdByGdT(),factory is null");
            return null;
        }

        return af.createBannerForGDTReading(wrAct.get(), appId, adId);
    }

    @Override
    protected ADRunnable createAdByBD(String appId, String adId) {
        ADFactory af = ADUtil.getFactoryByBaidu();
        if (af == null) {
            Logger.e(getTAG(), "createAdByBD(),factory is null");
            return null;
        }

        return af.createBannerForBDReading(wrAct.get(), appId, adId);
    }

    @Override
    protected boolean ignore(AdvPos ap) {
        if (ap == null) return true;
        final boolean flag_gdt = Adv_Type.gdt.name().equalsIgnoreCase(ap.getAdv_type_name());
        final boolean flag_tt = Adv_Type.tt.name().equalsIgnoreCase(ap.getAdv_type_name());
        final boolean flag_baidu = Adv_Type.bai_du.name().equalsIgnoreCase(ap.getAdv_type_name());
        // Same filter as the vertical page proxy: a case-insensitive match on gdt, tt or bai_du is
        // kept, and a null position or type name is ignored.
        return !flag_gdt && !flag_tt && !flag_baidu;
    }
}
