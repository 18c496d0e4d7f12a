/*
 * Data-free adapter row, so the "more" row is recognised by its type.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The "more" row of the newcomer welfare list. */
public class NewcomerMoreModel implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
