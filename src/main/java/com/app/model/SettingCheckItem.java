/*
 * One selectable option: an int id, a title and a checked flag, all set by the constructor; id and
 * title stay fixed, while setCheck can flip the flag later.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A choice of a setting list and whether it is chosen. */
public class SettingCheckItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int itemId;
    private String itemTitle;
    /**
     * The only field that changes after construction, through setCheck.
     */
    private boolean check;

    /** A choice with its text, value and whether it is chosen. */
    public SettingCheckItem(String itemTitle, int itemId, boolean check) {
        this.itemTitle = itemTitle;
        this.itemId = itemId;
        this.check = check;
    }

    public int getItemId() {
        return itemId;
    }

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
