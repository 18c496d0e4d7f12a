/*
 * Describes one selectable reading font as a serializable bean: its Chinese name, a size value, an
 * image and a URL, plus an iOS name and a divider flag, all exposed through plain getters and
 * setters.
 */
package com.app.model;

import java.io.Serializable;

public class ReadFontItem implements Serializable {

    public ReadFontItem() {
    }

    /**
     * Sets the four main fields only; nameIos stays null and showDivider keeps its default of
     * true.
     */
    public ReadFontItem(String nameCN, int size, String img, String url) {
        this.nameCN = nameCN;
        this.size = size;
        this.img = img;
        this.url = url;
    }

    private String nameCN;
    private int size;
    private String img;
    private String url;
    private String nameIos;
    /**
     * Starts true, so every item shows a divider unless a caller turns it off.
     */
    private boolean showDivider = true;

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNameIos() {
        return nameIos;
    }

    public void setNameIos(String nameIos) {
        this.nameIos = nameIos;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    private static final long serialVersionUID = 1L;


}
