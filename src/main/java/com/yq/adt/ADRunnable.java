/*
 * Base of every ad placement: a caller sets the callback and an optional extra Bundle, calls
 * load(), and then asks for entities and their views and calls show or click on them. Both fields
 * are plain state shared with subclasses; AdvProxyByChapterPageV2, for example, reads a created
 * runnable's extra for its ad_style. The defaults here hold no ads: getDataSize is 0, resume and
 * removeAll do nothing, and reload simply calls load again.
 */
package com.yq.adt;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

/**
 * One ad placement: load() requests ads and reports through the callback; the loaded ads are
 * taken one by one as NativeAdResponse entities, turned into views, shown and clicked.
 */
public abstract class ADRunnable {

    protected ADCallback adCallback;
    protected Bundle extra;

    public void setCallback(ADCallback callback) {
        this.adCallback = callback;
    }

    public ADCallback getCallback() {
        return adCallback;
    }

    /** Options for this placement, e.g. load_mode or the reading banner type. */
    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public Bundle getExtra() {
        return extra;
    }

    public abstract void load();

    public void reload() {
        load();
    }

    /** The next loaded ad, or null when none is loaded. */
    public abstract NativeAdResponse getAdvertEntity(String from, Map<String, String> map);

    public abstract View getAdvertEntityView(View container, Object entity);

    public abstract void show(View view, Object entity);

    public abstract void click(View view, Object entity);

    public abstract Adv_Type getAdvType();

    /** How many loaded ads are waiting to be shown. */
    public int getDataSize() {
        return 0;
    }

    public void resume(Object obj) {
    }

    /** Drops every loaded ad. */
    public void removeAll() {
    }

    public void destroy() {
        // Nulling the callback drops reports that arrive after destroy wherever a subclass checks
        // for null, as AdvProxyByChapterPageV2.fail does.
        adCallback = null;
    }
}
