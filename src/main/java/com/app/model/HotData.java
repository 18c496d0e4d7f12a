/*
 * Serializable adapter row holding a list of JXBuglet entries and the one entry currently
 * selected.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/** A rolling row of the picks page and the entry now shown. */
public class HotData implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given, not copied, so later changes to the list show in the row.
     */
    private List<JXBuglet> lst;
    private JXBuglet selItem;

    public List<JXBuglet> getLst() {
        return lst;
    }

    public void setLst(List<JXBuglet> lst) {
        this.lst = lst;
    }

    public void setSelItem(JXBuglet selItem) {
        this.selItem = selItem;
    }
}
