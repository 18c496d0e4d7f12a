/*
 * Has no fields; its class alone marks the divider row placed after the suggestions.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The divider row under the search suggestions. */
public class DividerBottomItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
