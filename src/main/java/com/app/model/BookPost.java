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
public class BookPost implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookPostItem> posts;
    private boolean end;
}
