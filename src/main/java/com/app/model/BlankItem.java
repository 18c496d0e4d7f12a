/*
 * Carries no state, so instances differ only by identity.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** An empty spacer row of the search page. */
public class BlankItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
