/*
 * Sets up the vertical reader-page ad proxy. It reuses the chapter-page loading of its parent,
 * tags each created ad runnable with the vertical reader-page style, and keeps only configured
 * positions of the gdt, tt or bai_du ad type.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;

import app.resp2.AdvPos;

import app.stat2.StatPage;

public class AdvProxyByChapterPageVer extends AdvProxyByChapterPageV2 {

    public AdvProxyByChapterPageVer(Activity activity, String advPosId, StatPage statPage,
                                    int adLoadCount) {
        super(activity, advPosId, statPage, adLoadCount);
    }

    @Override
    public String getTAG() {
        return AdvProxyByChapterPageVer.class.getSimpleName();
    }

    @Override
    protected void setCustomExtra(ADRunnable ar) {
        super.setCustomExtra(ar);
        // The parent hook runs before this null check, so a null runnable still reaches super, and
        // only non-null runnables get the style bundle.
        if (ar == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("ad_style", ADStyle.READER_PAGE_VERTICAL);
        ar.setExtra(bundle);
    }

    @Override
    protected boolean ignore(AdvPos ap) {
        if (ap == null) return true;
        final boolean flag_gdt = Adv_Type.gdt.name().equalsIgnoreCase(ap.getAdv_type_name());
        final boolean flag_tt = Adv_Type.tt.name().equalsIgnoreCase(ap.getAdv_type_name());
        final boolean flag_baidu = Adv_Type.bai_du.name().equalsIgnoreCase(ap.getAdv_type_name());
        // Type names match case-insensitively, for example "GDT" passes; a null position or a null
        // type name fails all three checks and is ignored.
        return !flag_gdt && !flag_tt && !flag_baidu;
    }
}
