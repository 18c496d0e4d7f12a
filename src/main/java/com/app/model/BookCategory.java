package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A channel of the book library (男频, 女频 ...): its top pictures and its small categories.
 * hobbyIdByTypename is the reader hobby the channel stands for.
 */
@Getter
@Setter
public class BookCategory implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int hobbyIdByTypename;
    private Banner banner;
    private List<SmallCategory> cats;

    /** The pictures above a channel's categories. */
    @Getter
    @Setter
    public static class Banner implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<PictureCategory> items;
    }
}
