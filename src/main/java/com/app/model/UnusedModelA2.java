/*
 * Stateless AdapterItem; its class alone tells an adapter which row to draw.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A divider row of the reading settings and the home page lists. */
public class UnusedModelA2 implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
