/*
 * Data-free adapter row, so its type alone marks the seven-book row.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A seven-book row of the book-list search. */
public class HotSevenModel implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
