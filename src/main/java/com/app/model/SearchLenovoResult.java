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
public class SearchLenovoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SearchLenovoItem> authors;
    private List<String> books;
    private List<SearchLenovoItem> category;
    private List<SearchLenovoItem> tag;
}
