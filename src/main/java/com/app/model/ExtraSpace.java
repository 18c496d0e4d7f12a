/*
 * Wraps a single int height for an extra space entry, set at construction and changeable
 * afterward.
 */
package com.app.model;

public class ExtraSpace {

    private int extraSpaceHeight;

    public ExtraSpace(int extraSpaceHeight) {
        this.extraSpaceHeight = extraSpaceHeight;
    }

    public int getExtraSpaceHeight() {
        return extraSpaceHeight;
    }

    public void setExtraSpaceHeight(int extraSpaceHeight) {
        this.extraSpaceHeight = extraSpaceHeight;
    }
}
