/*
 * Serializable record of one book's update-check state: the book ID, two long time values and a
 * chapter count, each read and written through plain accessors with no validation or derived
 * values.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 检查更新标记
 */
public class BookUpdateFlag implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String bookId;//检查更新的书ID
    
    /**
     * Both long fields start at zero and are kept exactly as given; no unit or time zone is
     * checked or converted here.
     */
    private long lastUpdateDate;//最后更新时间
    
    private long chapterUpdateDate;//最后更新章节更新日期
    
    /**
     * Starts at zero until setLastChapterCount is called, and negative values are accepted
     * unchanged.
     */
    private int lastChapterCount;//最后更新章节数量

    
    /**
     * Exposes the fixed serialization version constant; changing that constant makes previously
     * serialized instances fail to deserialize.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    
    /**
     * @return bookId
     */
    public String getBookId() {
        return bookId;
    }

    
    /**
     * @param bookId 要设置的 bookId
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    
    /**
     * @return lastUpdateDate
     */
    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    
    /**
     * @param lastUpdateDate 要设置的 lastUpdateDate
     */
    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    
    /**
     * @return chapterUpdateDate
     */
    public long getChapterUpdateDate() {
        return chapterUpdateDate;
    }

    
    /**
     * @param chapterUpdateDate 要设置的 chapterUpdateDate
     */
    public void setChapterUpdateDate(long chapterUpdateDate) {
        this.chapterUpdateDate = chapterUpdateDate;
    }

    
    /**
     * @return lastChapterCount
     */
    public int getLastChapterCount() {
        return lastChapterCount;
    }

    
    /**
     * @param lastChapterCount 要设置的 lastChapterCount
     */
    public void setLastChapterCount(int lastChapterCount) {
        this.lastChapterCount = lastChapterCount;
    }
    
    
}
