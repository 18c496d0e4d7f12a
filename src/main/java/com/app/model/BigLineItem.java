/*
 * Has no fields, so all instances are alike and only the class marks the row.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A thick divider row of the reading-setting choices. */
public class BigLineItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
