/*
 * Runs a fallback chain across ad networks for one placement, then acts as a single ADRunnable
 * over everything it loaded. load() fills the pending queue and loadNext() starts its head. Each
 * started runnable gets a Relay: a failure from the current runnable pulls the next position, and
 * a present report empties the queue to end the chain. Every started runnable stays in loaded, so
 * entities are drawn from them in start order, and byUuid maps each handed-out entity back to its
 * runnable for view, show and click; destroy() tears all of it down.
 */
package com.yq.adt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.util.UserManager;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;
import app.stat2.StatPage;

/**
 * An ad placement served by whichever network the server's configuration names. load() walks the
 * placement's configured positions from the highest priority down, skipping those ignore()
 * rejects, creates the network's ADRunnable for each (createAdBy*), and loads them one after the
 * other until one presents an ad; when none does, the callback hears the last failure ("no ad").
 * The loaded ads are then handed out, shown and clicked through the runnable that loaded them.
 * By default it serves the reader's page ads (the "page" positions); subclasses name other
 * placements.
 */
public class AdvProxyByChapterPageV2 extends ADRunnable {

    /**
     * Held weakly so a placement that outlives its screen does not keep the Activity alive; once
     * the Activity is collected, wrAct.get() returns null and that null is passed to the ADUtil
     * factories as is.
     */
    protected final WeakReference<Activity> wrAct;
    /**
     * Used as the ad id in the FailModel sent when no position is configured or none could be
     * created.
     */
    protected final String advPosName;
    protected final StatPage statPage;
    protected final int adLoadCount;

    /**
     * Every runnable started, in start order; only destroy clears it and load() does not, so
     * getDataSize, resume and removeAll also reach runnables that failed, and getAdvertEntity asks
     * them in this order.
     */
    private final List<ADRunnable> loaded = new ArrayList<>();
    /**
     * Maps an entity's uuidKey to the runnable that returned it; only getAdvertEntity fills it, so
     * owner() sends an entity obtained any other way to current.
     */
    private final Map<String, ADRunnable> byUuid = new HashMap<>();
    /**
     * Positions still to try; loadNext removes from the head and a present report clears it.
     */
    private List<AdvPos> pending = new ArrayList<>();
    /**
     * The runnable loading now, or the last one started; only its failure advances the chain, and
     * it serves entities that byUuid does not know.
     */
    private ADRunnable current;
    private String cur_adv_pri;
    /**
     * Starts as horizontal and takes the ad_style int from each started runnable's extra when one
     * is present, so it reflects the last runnable whose extra had that key.
     */
    private int accept_ad_style = ADStyle.READER_PAGE_HORIZONTAL;

    public AdvProxyByChapterPageV2(Activity act, String advPosName, StatPage statPage) {
        this(act, advPosName, statPage, 1);
    }

    public AdvProxyByChapterPageV2(Activity act, String advPosName, StatPage statPage, int adLoadCount) {
        this.wrAct = new WeakReference<>(act);
        this.advPosName = advPosName;
        this.statPage = statPage;
        this.adLoadCount = adLoadCount;
    }

    public String getTAG() {
        return AdvProxyByChapterPageV2.class.getSimpleName();
    }

    /** The positions configured for this placement; null when the server configured none. */
    protected AdvPosLst getAdvPosLst() {
        AdvPosResult apr = UserManager.getAdvPosResult();
        // Reads the page list from the cached server result; a missing result gives null, which
        // load() treats as no positions.
        return apr == null ? null : apr.getPage();
    }

    /** Gives a created runnable this placement's options; subclasses add theirs. */
    protected void setCustomExtra(ADRunnable ar) {
    }

    /**
     * Each createAdBy* returns the network's runnable or null, and a null makes loadNext skip that
     * position silently; subclasses override these to build other formats from the same
     * configuration.
     */
    protected ADRunnable createAdByTT(String appId, String adId) {
        return ADUtil.getPageADForTT(wrAct.get(), appId, adId, null);
    }

    protected ADRunnable createAdByGdT(String appId, String adId) {
        return ADUtil.getPageADForGDT(wrAct.get(), appId, adId, null);
    }

    protected ADRunnable createAdByBD(String appId, String adId) {
        return ADUtil.getPageADForBD(wrAct.get(), appId, adId, null);
    }

    /**
     * Returns null here, so sig positions are skipped unless a subclass overrides this.
     */
    protected ADRunnable createAdBySig(String appId, String adId) {
        return null;
    }

    /** Whether a position is of a kind this placement cannot show. */
    protected boolean ignore(AdvPos advPos) {
        // Rejects nulls and self positions; the comparison ignores case, so SELF and Self are
        // rejected as well.
        return advPos == null || Adv_Type.self.name().equalsIgnoreCase(advPos.getAdv_type_name());
    }

    /** The priority of the position being loaded, or of the first configured one. */
    public String getCur_adv_pri() {
        return cur_adv_pri;
    }

    /** The layout style (ADStyle) the created runnables were given. */
    public int getAccept_ad_style() {
        return accept_ad_style;
    }

    /** The runnable that loaded the entity with this uuidKey, or null. */
    public ADRunnable getAdRunnableByNarUUID(String uuidKey) {
        // Null for a key never returned by getAdvertEntity, or for one cleared by removeAll or
        // destroy.
        return byUuid.get(uuidKey);
    }

    @Override
    public void load() {
        // Replaced rather than cleared, so positions left over from an earlier load are forgotten.
        pending = new ArrayList<>();
        AdvPosLst lst = getAdvPosLst();
        List<AdvPos> all = lst == null ? null : lst.getApLst();
        if (all != null) {
            // Sorts a copy so the server's own list keeps its order; filtering after the sort
            // keeps the priority order.
            for (AdvPos ap : AdvPosLst.sortLst(new ArrayList<>(all))) {
                if (!ignore(ap)) {
                    pending.add(ap);
                }
            }
        }
        // With nothing usable, the caller hears a failure at once with code -1 and Adv_Type.none,
        // before any network is asked.
        if (pending.isEmpty()) {
            fail(FailModel.getInstance(advPosName, Adv_Type.none, -1, getTAG() + ": no ad position configured"));
            return;
        }
        // Set from the first position before loadNext runs, so getCur_adv_pri has a value even
        // when every factory returns null.
        cur_adv_pri = String.valueOf(pending.get(0).getPri());
        // null means no failure has happened yet, so an exhausted queue reports the generic
        // message.
        loadNext(null);
    }

    /** Loads the next pending position; when none is left, reports the last failure. */
    private void loadNext(FailModel lastFail) {
        // Loops only past positions whose factory returned null; the first created runnable is
        // started and the method returns, and it runs again when that runnable's Relay reports a
        // failure.
        while (!pending.isEmpty()) {
            // Removing before creating means each position is tried once per load, even when its
            // factory returns null.
            AdvPos ap = pending.remove(0);
            ADRunnable ar = create(ap);
            if (ar == null) {
                continue;
            }
            cur_adv_pri = String.valueOf(ap.getPri());
            // Options are applied before the style is read and before load(), so they are in place
            // when the runnable loads.
            setCustomExtra(ar);
            Bundle extra = ar.getExtra();
            if (extra != null) {
                // Example: an extra with ad_style 2 sets vertical; an extra without the key keeps
                // the previous value.
                accept_ad_style = extra.getInt("ad_style", accept_ad_style);
            }
            // current and the Relay are set before load(), because a runnable that reports failure
            // synchronously inside load() must already be current for that failure to advance the
            // chain.
            current = ar;
            loaded.add(ar);
            ar.setCallback(new Relay(ar));
            ar.load();
            return;
        }
        // After a network fails, the caller gets that network's own FailModel; the generic message
        // is sent only when no runnable was ever created. Example: tt fails, then gdt's factory
        // returns null and nothing is left, so the caller sees tt's FailModel.
        fail(lastFail != null ? lastFail
                : FailModel.getInstance(advPosName, Adv_Type.none, -1, getTAG() + ": no ad network available"));
    }

    /**
     * Matches the position's network name against the Adv_Type names, ignoring case; an unknown or
     * null name yields null, and the position is skipped.
     */
    private ADRunnable create(AdvPos ap) {
        String type = ap.getAdv_type_name();
        if (Adv_Type.tt.name().equalsIgnoreCase(type)) {
            return createAdByTT(ap.getAppId(), ap.getAdId());
        } else if (Adv_Type.gdt.name().equalsIgnoreCase(type)) {
            return createAdByGdT(ap.getAppId(), ap.getAdId());
        } else if (Adv_Type.bai_du.name().equalsIgnoreCase(type)) {
            return createAdByBD(ap.getAppId(), ap.getAdId());
        } else if (Adv_Type.sig.name().equalsIgnoreCase(type)) {
            return createAdBySig(ap.getAppId(), ap.getAdId());
        }
        return null;
    }

    /**
     * Does nothing after destroy(), since destroy nulls the callback.
     */
    private void fail(FailModel fm) {
        if (adCallback != null) {
            adCallback.onAdFailed(fm);
        }
    }

    @Override
    public NativeAdResponse getAdvertEntity(String from, Map<String, String> map) {
        // Iterates a copy so that loaded can change during the nested calls without a
        // ConcurrentModificationException; the first runnable that has an entity wins, so
        // earlier-started networks are drained first.
        for (ADRunnable ar : new ArrayList<>(loaded)) {
            NativeAdResponse nar = ar.getAdvertEntity(from, map);
            if (nar != null) {
                // Recording the owner here lets show, click and getAdvertEntityView send this
                // entity to the network that made it, even after current has moved on.
                byUuid.put(nar.getUuidKey(), ar);
                return nar;
            }
        }
        return null;
    }

    @Override
    public View getAdvertEntityView(View container, Object entity) {
        // Null when no runnable has been started.
        ADRunnable ar = owner(entity);
        return ar == null ? null : ar.getAdvertEntityView(container, entity);
    }

    @Override
    public void show(View view, Object entity) {
        ADRunnable ar = owner(entity);
        if (ar != null) {
            ar.show(view, entity);
        }
    }

    @Override
    public void click(View view, Object entity) {
        ADRunnable ar = owner(entity);
        if (ar != null) {
            ar.click(view, entity);
        }
    }

    /**
     * Entities that are not a NativeAdResponse, or whose key is unknown, go to current; before any
     * load that is null, and the callers do nothing.
     */
    private ADRunnable owner(Object entity) {
        if (entity instanceof NativeAdResponse) {
            ADRunnable ar = byUuid.get(((NativeAdResponse) entity).getUuidKey());
            if (ar != null) {
                return ar;
            }
        }
        return current;
    }

    @Override
    public Adv_Type getAdvType() {
        // Reports the network now loading or last started, which is not necessarily the one that
        // served a given entity.
        return current == null ? Adv_Type.none : current.getAdvType();
    }

    @Override
    public int getDataSize() {
        // Sums over every started runnable; with none started the result is 0.
        int size = 0;
        for (ADRunnable ar : loaded) {
            size += ar.getDataSize();
        }
        return size;
    }

    @Override
    public void resume(Object obj) {
        for (ADRunnable ar : loaded) {
            ar.resume(obj);
        }
    }

    @Override
    public void removeAll() {
        // Clears each runnable's ads and the routing map but keeps loaded, so later entities can
        // still come from these runnables.
        for (ADRunnable ar : loaded) {
            ar.removeAll();
        }
        byUuid.clear();
    }

    @Override
    public void destroy() {
        // Each runnable is destroyed before the lists are cleared; super.destroy() comes last and
        // nulls the callback, so no later report reaches the caller.
        for (ADRunnable ar : loaded) {
            ar.destroy();
        }
        loaded.clear();
        byUuid.clear();
        pending.clear();
        current = null;
        super.destroy();
    }

    /** Passes a runnable's reports on; a failure moves on to the next position. */
    private class Relay implements VideoADCallback {
        /**
         * The runnable this relay was given to; it is compared with current so that a late failure
         * from an earlier runnable cannot restart the chain.
         */
        private final ADRunnable source;

        Relay(ADRunnable source) {
            this.source = source;
        }

        @Override
        public void onAdPresent(PresentModel model) {
            // Clearing the queue ends the chain: a later failure from this same runnable finds
            // nothing pending and is only passed on.
            pending.clear();
            if (adCallback != null) {
                adCallback.onAdPresent(model);
            }
        }

        @Override
        public void onAdFailed(FailModel model) {
            // Example: tt at the top priority fails, gdt is started and becomes current, and a
            // stray second failure from tt is then ignored.
            if (source == current) {
                loadNext(model);
            }
        }

        @Override
        public void onAdClick(ClickModel model) {
            if (adCallback != null) {
                adCallback.onAdClick(model);
            }
        }

        @Override
        public void onAdDismissed(DismissModel model) {
            if (adCallback != null) {
                adCallback.onAdDismissed(model);
            }
        }

        @Override
        public void onPreLoad() {
            // Video events reach the caller only when it implements VideoADCallback; a caller with
            // a plain ADCallback never hears them.
            if (adCallback instanceof VideoADCallback) {
                ((VideoADCallback) adCallback).onPreLoad();
            }
        }

        @Override
        public void onVideoStartPlay(PresentModel model) {
            if (adCallback instanceof VideoADCallback) {
                ((VideoADCallback) adCallback).onVideoStartPlay(model);
            }
        }

        @Override
        public void onVideoPlayComplete(PresentModel model) {
            if (adCallback instanceof VideoADCallback) {
                ((VideoADCallback) adCallback).onVideoPlayComplete(model);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, PresentModel model) {
            if (adCallback instanceof VideoADCallback) {
                ((VideoADCallback) adCallback).onRewardVerify(rewardVerify, model);
            }
        }
    }
}
