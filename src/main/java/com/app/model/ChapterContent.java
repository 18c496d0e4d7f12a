package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * TODO
 */
public class ChapterContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Cartoon> cartoonList;
    private String content;
    private String ID;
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
