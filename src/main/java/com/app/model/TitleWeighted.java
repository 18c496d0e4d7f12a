/*
 * Holds an icon string and an int weight; the icon can be set, the weight only read, so it stays 0
 * unless deserialized.
 */
package com.app.model;

import java.io.Serializable;

/** A reader-page ad title with its icon and weight. */
public class TitleWeighted implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;
    private int weight;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getWeight() {
        return weight;
    }
}
