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
public class BookSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<bookdetail.BookCategory> seriess;
    private boolean end;
}
