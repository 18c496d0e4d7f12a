/*
 * Pairs an integer id with a string; the one-argument constructor sets only the string and leaves
 * id at 0.
 */
package com.app.model;

/**
 * 列表中的字符串项
 *
 */
public class MoreStringItem {
    private int id;
    private String str;

    public MoreStringItem() {}

    public MoreStringItem(String str) {
        super();
        this.str = str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }


}
