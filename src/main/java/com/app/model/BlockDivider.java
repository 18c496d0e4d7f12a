/*
 * Carries no fields; only its class tells this row apart from the others.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A block divider row between the search page's sections. */
public class BlockDivider implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
