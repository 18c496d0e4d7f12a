/*
 * Models one library channel as a small tree: an id and name, an int hobby id, a Banner wrapping
 * picture entries, and a list of SmallCategory entries. Banner is itself Serializable, so it is
 * written out along with the channel when the channel is serialized.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/**
 * A channel of the book library (男频, 女频 ...): its top pictures and its small categories.
 * hobbyIdByTypename is the reader hobby the channel stands for.
 */
public class BookCategory implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int hobbyIdByTypename;
    private Banner banner;
    private List<SmallCategory> cats;

    /** The pictures above a channel's categories. */
    public static class Banner implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * No default list is created, so getItems returns null until setItems runs or the field is
         * filled.
         */
        private List<PictureCategory> items;

        public List<PictureCategory> getItems() {
            return items;
        }

        public void setItems(List<PictureCategory> items) {
            this.items = items;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Read-only here, with no setter; zero when unset, like any int.
     */
    public int getHobbyIdByTypename() {
        return hobbyIdByTypename;
    }

    /**
     * Returns the banner held, or null when none was set; there is no setter, so only
     * deserialization or similar outside filling sets it.
     */
    public Banner getBanner() {
        return banner;
    }

    public List<SmallCategory> getCats() {
        return cats;
    }
}
