package com.app.model;

import java.io.Serializable;
import java.util.List;

import bookdetail.BookItem;
import lombok.Getter;
import lombok.Setter;

/** One book list (书单) with its books, as the special-series page loads it. */
@Getter
@Setter
public class SpecialSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    private Summary summary;
    private List<BookItem> items;

    /** The list's head: name, text, picture, maker and how often it was collected. */
    @Getter
    @Setter
    public static class Summary implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String desc;
        private String img;
        private String createDate;
        private String userID;
        private String nickName;
        private String icon;
        private int num;
    }
}
