/*
 * Adapter row with a title and a remind flag, both read-only here; with no constructor or setters
 * they stay null and false unless the object is deserialized.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A setting row that can show a red dot. */
public class SettingItemWithStatus implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String itemTitle;

    /** A red dot shows while the setting has news for the user. */
    private boolean remind;

    public boolean hasRemind() {
        return remind;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
