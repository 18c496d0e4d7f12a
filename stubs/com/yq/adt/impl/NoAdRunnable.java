// Stand-in for an ad network SDK's placement (GDT, TT, Baidu, Sig): no network can be reached, so every load ends "no ad" through the callback.
package com.yq.adt.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yq.adt.ADCallback;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;

import java.util.Map;

/**
 * A placement of one ad network. load() answers on the main thread, as the SDKs do, with
 * onAdFailed: there is no ad to give, so nothing is ever shown or clickable.
 */
public class NoAdRunnable extends ADBaseImpl {

    /** The failure code the stand-in reports: no ad to fill the placement. */
    public static final int NO_AD = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Adv_Type advType;
    private final String adId;

    public NoAdRunnable(Adv_Type advType, String adId) {
        this.advType = advType;
        this.adId = adId;
    }

    @Override
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ADCallback cb = adCallback;
                if (cb != null) {
                    cb.onAdFailed(FailModel.getInstance(adId, advType, NO_AD, "no ad"));
                }
            }
        });
    }

    @Override
    public NativeAdResponse getAdvertEntity(String from, Map<String, String> map) {
        return null;
    }

    @Override
    public View getAdvertEntityView(View container, Object entity) {
        return null;
    }

    @Override
    public void show(View view, Object entity) {
    }

    @Override
    public void click(View view, Object entity) {
    }

    @Override
    public Adv_Type getAdvType() {
        return advType;
    }
}
