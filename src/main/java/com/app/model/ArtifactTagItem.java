/*
 * A selectable tag row. name is reachable both as a public field and through its getter and
 * setter, and all three see the same value; checked starts false.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A tag of the tag list that can be chosen. */
public class ArtifactTagItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** The tag text; the tag list holder reads it as a field. */
    public String name;
    /**
     * Nothing in the class changes it, so selecting a tag means calling setChecked.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
