/*
 * Holds no fields, so a list entry of this type marks the placeholder row by its class alone.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The placeholder row of the picture picker's folder list. */
public class FolderPlaceholder implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
