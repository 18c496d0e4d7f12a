/*
 * Adapter row typed by ItemType: the one-argument constructor makes a bare row whose icon, title
 * and id keep defaults, and the four-argument one fills them all. The extra value of type E is
 * separate and set only through setExtra.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * A row of the user centre and the self-check lists: a spacer of some height, or an entry with
 * icon, title and id; task entries carry extra state (E) such as a red dot.
 */
public class UserCenterItem<E> implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** The row kinds, each with its own layout. */
    public enum ItemType {
        empty_item, empty_line, empty_line_max, normal, task_center, vip
    }

    private ItemType itemType;
    /**
     * Stays 0 on rows built by the one-argument constructor.
     */
    private int imgResId;
    private String title;
    private int itemId;
    /**
     * Null until setExtra; since E is unbounded, an extra that is not Serializable makes
     * serializing the whole row fail.
     */
    private E extra;

    /** A spacer row. */
    public UserCenterItem(ItemType itemType) {
        this.itemType = itemType;
    }

    public UserCenterItem(ItemType itemType, int imgResId, String title, int itemId) {
        this.itemType = itemType;
        this.imgResId = imgResId;
        this.title = title;
        this.itemId = itemId;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public E getExtra() {
        return extra;
    }

    public void setExtra(E extra) {
        this.extra = extra;
    }
}
