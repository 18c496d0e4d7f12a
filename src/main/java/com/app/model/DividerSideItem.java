/*
 * Carries no data, so the row it stands for is known only by its type.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A divider row with side margins in the search suggestions. */
public class DividerSideItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
