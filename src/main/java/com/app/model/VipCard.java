package com.app.model;

import bookdetail.BookItem;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class VipCard implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookItem> books;
    private String id;
    private int layout;
    private String name;
    private long residualTime;
    private int tagType;
}
