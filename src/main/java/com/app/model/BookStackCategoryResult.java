package com.app.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The server's answer with the library's channels. */
@Getter
@Setter
public class BookStackCategoryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookCategory> bookStackCategories;
}
