/*
 * Implements AdapterItem so a list adapter can show it as a row, and Serializable so it can be
 * passed around whole. Only from and title have setters. Every other field keeps null or zero
 * unless something fills it without a setter.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A picture the shelf or an ad place shows: its picture, title, address and source. */
public class AdvertLocationItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String clickUrl;
    private String coverUrl;
    private int from;
    private int imgResId;
    private String msgId;
    private String title;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
