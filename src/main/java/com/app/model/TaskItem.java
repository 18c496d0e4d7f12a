/*
 * Adapter row for one task: an enum kind, a title, a description and a bottom-line flag; only the
 * kind can be set, the rest keep defaults unless deserialized.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A task of the task centre (sign in, share, invite ...), with its text and kind. */
public class TaskItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** The task kinds; each opens its own screen. */
    public enum TaskItemType {
        /**
         * Constant names are lowercase, so name() and valueOf use exactly these spellings, such as
         * "follow_wexin".
         */
        bind, follow_wexin, invitation, recharge, share, sign
    }

    private TaskItemType itemType;
    private String itemTitle;
    private String itemDesscription;
    private boolean showBottomLine;

    public TaskItemType getItemType() {
        return itemType;
    }

    public void setItemType(TaskItemType itemType) {
        this.itemType = itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemDesscription() {
        return itemDesscription;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }
}
