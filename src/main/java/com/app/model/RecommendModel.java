/*
 * Serializable search row wrapping a list of BookItem; it can be built empty or around a given
 * list.
 */
package com.app.model;

import bookdetail.BookItem;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/** The books a search recommends. */
public class RecommendModel implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookItem> bookItemList;

    /**
     * Leaves the list null, so getBookItemList then returns null.
     */
    public RecommendModel() {
    }

    /** The recommended books of a search. */
    public RecommendModel(List<BookItem> bookItemList) {
        this.bookItemList = bookItemList;
    }

    public List<BookItem> getBookItemList() {
        return bookItemList;
    }
}
