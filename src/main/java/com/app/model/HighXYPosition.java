/*
 * Stores a rectangle as start and end X and Y floats, together with its PageInfoPositionRecord and
 * a note-tag flag. The six-argument constructor supplies all values, and setters can replace each
 * one. Nothing checks that a start coordinate lies below its end.
 */
package com.app.model;

public class HighXYPosition {
    /**
     * Package-private, unlike the other fields, so same-package code can read it directly; the
     * constructor always overwrites this null initializer.
     */
    PageInfoPositionRecord ppr = null;
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private boolean isNoteTag;

    public HighXYPosition(float startX, float endX, float startY, float endY,
                          PageInfoPositionRecord ppr, boolean isNoteTag) {
        super();
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        // Stored as passed, so a null record passes through to getPpr().
        this.ppr = ppr;
        this.isNoteTag = isNoteTag;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public PageInfoPositionRecord getPpr() {
        return ppr;
    }

    public void setPpr(PageInfoPositionRecord ppr) {
        this.ppr = ppr;
    }

    public boolean isNoteTag() {
        return isNoteTag;
    }

    public void setNoteTag(boolean isNoteTag) {
        this.isNoteTag = isNoteTag;
    }
}
