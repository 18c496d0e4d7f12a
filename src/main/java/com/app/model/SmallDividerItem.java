/*
 * Stateless AdapterItem; only its class marks the row for an adapter.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A small divider row of the sign-in details. */
public class SmallDividerItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
