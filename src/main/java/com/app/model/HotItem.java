/*
 * Serializable hot-list row: the icon address and title fill the row, and the land value holds
 * where a tap leads.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** An entry of the hot list: icon, title and where a tap goes. */
public class HotItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String iconUrl;
    private String title;
    /**
     * A MsgLandModel, so it can go straight to the landing handler that class's comment names.
     */
    private MsgLandModel land;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MsgLandModel getLand() {
        return land;
    }

    public void setLand(MsgLandModel land) {
        this.land = land;
    }
}
