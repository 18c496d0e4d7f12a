/*
 * Supplies the bookshelf banner's ad data to the reading-banner proxy it extends. The position
 * list comes from the AdvPosResult cached by UserManager. Each ADRunnable gets an extra Bundle
 * marking banner reading type 1, and only positions whose type name is gdt or tt are kept.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;

import app.stat2.StatPage;

import com.app.util.UserManager;

public class AdvProxyByBookShelfBanner extends AdvProxyByReadingBanner {
    public AdvProxyByBookShelfBanner(Activity act, String appId, StatPage statPage) {
        super(act, appId, statPage);
    }

    @Override
    public String getTAG() {
        return AdvProxyByBookShelfBanner.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        // With no cached result there is no list at all, so null is returned rather than
        // dereferencing it.
        if (null == advPosResult) return null;
        return advPosResult.getBookShelfBanner();
    }

    @Override
    protected void setCustomExtra(ADRunnable adRunnable) {
        // The parent's extras are applied first, then a new Bundle holding only
        // KEY_BANNER_READING_TYPE = 1 is handed to setExtra.
        super.setCustomExtra(adRunnable);
        Bundle extra = new Bundle();
        extra.putInt("KEY_BANNER_READING_TYPE", 1);
        adRunnable.setExtra(extra);
    }

    @Override
    protected boolean ignore(AdvPos advPos) {
        if (null == advPos) return true;
        String adv_type_name = advPos.getAdv_type_name();
        // The comparison ignores case, so "TT" is kept and the method returns false, while a null
        // or any other type name gives true and the position is skipped.
        boolean ignore_tt = !(Adv_Type.gdt.name().equalsIgnoreCase(adv_type_name)
                || Adv_Type.tt.name().equalsIgnoreCase(adv_type_name)
                || Adv_Type.tt.name().equalsIgnoreCase(adv_type_name));
        return ignore_tt;
    }
}
