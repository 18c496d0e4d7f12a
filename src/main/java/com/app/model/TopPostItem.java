/*
 * Adapter row holding a title and a LandModel, both set and read directly with no checks, so
 * either may be null.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A post pinned to the top of the community home page. */
public class TopPostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private LandModel land;
    private String title;

    public LandModel getLand() {
        return land;
    }

    public void setLand(LandModel land) {
        this.land = land;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
