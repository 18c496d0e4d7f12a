/*
 * Has no fields; its class alone tells an adapter which thicker divider row to draw.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A 5dp divider row of the community home page. */
public class Divider5dpItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
