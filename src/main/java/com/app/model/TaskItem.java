package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A task of the task centre (sign in, share, invite ...), with its text and kind. */
@Getter
@Setter
public class TaskItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** The task kinds; each opens its own screen. */
    public enum TaskItemType {
        bind, follow_wexin, invitation, recharge, share, sign
    }

    private TaskItemType itemType;
    private String itemTitle;
    private String itemDesscription;
    private boolean showBottomLine;
}
