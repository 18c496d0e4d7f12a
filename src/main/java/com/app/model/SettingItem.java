package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * TODO
 */
public class SettingItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String itemTitle;

    public String getItemTitle() {
        return itemTitle;
    }
}
