/*
 * Fits the page proxy to the splash screen: it swaps the position list for the splash one, builds
 * splash runnables that draw into the given container, and wraps the caller's callback so a
 * present report is recorded first. load() resets the timer and flags before the inherited chain
 * runs, and isTimeOut measures elapsed time from that start. If extraMap is set before load, it
 * becomes each created runnable's extra and replaces whatever extra the runnable had.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.util.UserManager;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;

import java.util.Map;

import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;
import app.stat2.StatPage;

/**
 * The splash-screen (开屏) placement: a full-screen ad in the given container with the skip label,
 * from the networks the server configured for the splash. It remembers whether an ad was shown,
 * so the splash can tell a slow load (time out) from a plain failure.
 */
public class AdvProxyByKaiPin extends AdvProxyByChapterPageV2 {

    /** How long the splash waits for an ad before it counts as timed out. */
    private static final long TIME_OUT_MS = 5000;

    /**
     * Given to the tt and gdt splash factories to draw into; the Baidu factory gets no container.
     */
    private final ViewGroup container;
    /**
     * Passed only to the gdt splash.
     */
    private final TextView tvSkip;
    /**
     * Stays null unless setExtraMap is called; its entries are then copied into a new Bundle for
     * each created runnable.
     */
    private Map<String, String> extraMap;
    /**
     * Zero until the first load, which keeps isTimeOut false before then.
     */
    private long loadStart = 0;
    /**
     * Set by the wrapping callback on present and reset by each load.
     */
    private boolean presented = false;
    private int init_result_gdt = 0;

    public AdvProxyByKaiPin(Activity act, final ADCallback callback, ViewGroup container, TextView tvSkip) {
        // The placement name passed here becomes the ad id in the chain's own failure reports.
        super(act, "开屏", StatPage.kai_pin);
        this.container = container;
        this.tvSkip = tvSkip;
        // The wrapper is installed as this proxy's callback, so Relay reports pass through it; it
        // marks presented before the caller reacts, so isTimeOut is already false inside the
        // caller's onAdPresent. The caller's callback must not be null, as every method calls it
        // without a check. Calling setCallback later replaces this wrapper, and presented would
        // then never be set.
        setCallback(new ADCallback() {
            @Override
            public void onAdPresent(PresentModel model) {
                presented = true;
                callback.onAdPresent(model);
            }

            @Override
            public void onAdFailed(FailModel model) {
                callback.onAdFailed(model);
            }

            @Override
            public void onAdClick(ClickModel model) {
                callback.onAdClick(model);
            }

            @Override
            public void onAdDismissed(DismissModel model) {
                callback.onAdDismissed(model);
            }
        });
    }

    @Override
    public String getTAG() {
        return AdvProxyByKaiPin.class.getSimpleName();
    }

    @Override
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult apr = UserManager.getAdvPosResult();
        return apr == null ? null : apr.getKaiPin();
    }

    /** Extra values (e.g. scene) handed to each network's splash as its options. */
    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    @Override
    protected void setCustomExtra(ADRunnable ar) {
        super.setCustomExtra(ar);
        // Without a map, the runnable keeps whatever extra its factory gave it.
        if (ar != null && extraMap != null) {
            Bundle bundle = new Bundle();
            // Every value goes in as a String, so a runnable that reads one with getInt gets its
            // default.
            for (Map.Entry<String, String> e : extraMap.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
            ar.setExtra(bundle);
        }
    }

    /** Whether any ad network's SDK is there to ask. */
    public boolean isInited() {
        // True when at least one of the tt, gdt or Baidu factories is non-null; sig is not
        // consulted.
        return ADUtil.getFactoryByTT() != null || ADUtil.getFactoryByGDT() != null
                || ADUtil.getFactoryByBaidu() != null;
    }

    @Override
    public void load() {
        // elapsedRealtime counts from boot and includes deep sleep, so changes to the wall clock
        // do not upset the wait.
        loadStart = SystemClock.elapsedRealtime();
        presented = false;
        init_result_gdt = 0;
        // The reset happens before super.load(), because a synchronous present inside it must not
        // be overwritten.
        super.load();
    }

    /** True when no ad was shown within the splash's wait since load(). */
    public boolean isTimeOut() {
        // Example: load at 10000 ms with no present gives true when checked at 15001 ms, and still
        // false at 15000, because the test is strictly greater.
        return loadStart > 0 && !presented && SystemClock.elapsedRealtime() - loadStart > TIME_OUT_MS;
    }

    /** 1 when a gdt full-screen splash was requested, 0 when none. */
    public int getInit_result_gdt() {
        return init_result_gdt;
    }

    @Override
    protected ADRunnable createAdByTT(String appId, String adId) {
        return ADUtil.getSplashADForTT(wrAct.get(), appId, adId, container, null);
    }

    @Override
    protected ADRunnable createAdByGdT(String appId, String adId) {
        // init_result_gdt becomes 1 only for a non-null runnable, and it is not reset if that gdt
        // splash later fails.
        ADRunnable ar = ADUtil.getSplashADForGDT(wrAct.get(), appId, adId, container, null, tvSkip);
        if (ar != null) {
            init_result_gdt = 1;
        }
        return ar;
    }

    @Override
    protected ADRunnable createAdByBD(String appId, String adId) {
        return ADUtil.getSplashPageADForBD(wrAct.get(), appId, adId, null);
    }
}
