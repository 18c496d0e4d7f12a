package com.app.model;


import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class BookTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Book> books;
    private String id;
    private int layout;
    private String name;
    private int tagDataSource;
}
