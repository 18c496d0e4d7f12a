/*
 * One boolean, false until setShowReadPoint changes it; UserCenterItem can carry an instance as
 * its extra value.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The extra state of a user centre task row: whether it shows a red dot. */
public class TaskItemExtraInfo implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private boolean showReadPoint;

    public boolean isShowReadPoint() {
        return showReadPoint;
    }

    public void setShowReadPoint(boolean showReadPoint) {
        this.showReadPoint = showReadPoint;
    }
}
