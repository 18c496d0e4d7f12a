/*
 * Holds a chapter's ID, its text, an optional list of Cartoon pictures, and the coins spent on it.
 * cartoonList and selfUsedCoin have no setters, so only content and ID can be changed through
 * methods.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** A bought or loaded chapter: its id, text (or a cartoon's pictures) and the coins paid. */
public class ChapterContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when not filled, so callers must handle a text chapter with no picture list.
     */
    private List<Cartoon> cartoonList;
    private String content;
    private String ID;
    /**
     * Zero when unset, so zero can't tell a free chapter from a missing value.
     */
    private int selfUsedCoin;

    public List<Cartoon> getCartoonList() {
        return cartoonList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getSelfUsedCoin() {
        return selfUsedCoin;
    }
}
