/*
 * Built once through its constructor with all five values; afterward only count and the lower-line
 * flag can change. DataType picks the list a row leads to, and the two boolean flags tell the
 * row's view which dividers to draw, so they are layout state rather than book data.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * A row of the cloud shelf's categories: the category, how many books it holds, which list it
 * opens, and the divider lines it draws.
 */
public class BookShelfCategory implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /** What a row opens: the user's uploads, or every book. */
    public enum DataType {
        /**
         * Lowercase constant names; Java serializes enum constants by name, so renaming one breaks
         * stored rows.
         */
        upload, all
    }

    private int count;
    private Category category;
    private DataType dataType;
    /**
     * Named isShowLine, with accessors isShowLine and setIsShowLine; showTopLine has no setter and
     * keeps its constructor value.
     */
    private boolean isShowLine;
    private boolean showTopLine;

    public BookShelfCategory(int count, Category category, DataType dataType, boolean isShowLine,
            boolean showTopLine) {
        this.count = count;
        this.category = category;
        this.dataType = dataType;
        this.isShowLine = isShowLine;
        this.showTopLine = showTopLine;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setIsShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
    }

    public int getCount() {
        return count;
    }

    /**
     * Lets the count change in place without building a new row.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public Category getCategory() {
        return category;
    }

    public DataType getDataType() {
        return dataType;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }
}
