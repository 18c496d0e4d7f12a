package com.app.model;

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
public class BookBag implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int bookCount;
    private List<String> covers;
    private int currentCoin;
    private String id;
    private int originalCoin;
    private String title;
}
