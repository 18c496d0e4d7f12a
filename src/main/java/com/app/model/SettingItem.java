/*
 * Adapter row holding only a title, set once by the constructor; with no setter it cannot change
 * afterwards.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A plain setting row. */
public class SettingItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String itemTitle;

    /** A row showing the title (SettingActivity builds its list of them). */
    public SettingItem(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
