/*
 * Adapter row with a title and an on/off flag; the flag has a setter, while the title has none and
 * keeps its default null unless the object is deserialized.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A setting row with an on/off switch. */
public class SettingItemToggle implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String itemTitle;
    private boolean check;

    public String getItemTitle() {
        return itemTitle;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
