package com.app.model;

import bookdetail.BookItem;


import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class BookSearchWithoutResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookItem> books;
    private boolean end;
}
