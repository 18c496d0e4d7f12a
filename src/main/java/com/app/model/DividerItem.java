/*
 * Has no fields; its class alone tells an adapter to draw a divider row.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A plain divider row of a list. */
public class DividerItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
