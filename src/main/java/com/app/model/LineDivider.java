/*
 * Data-free adapter row, so the line divider is recognised by its type.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A line divider row of the search page. */
public class LineDivider implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
