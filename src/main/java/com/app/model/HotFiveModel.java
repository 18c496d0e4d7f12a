/*
 * Data-free adapter row, so its type alone marks the five-book row.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A five-book row of the book-list search. */
public class HotFiveModel implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;
}
