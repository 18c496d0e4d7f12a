/*
 * ORMLite-mapped row in table _update_extra_info, keyed by bookId and holding a chapter count and
 * an update time. Its setters return the same object, so calls can be chained.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_update_extra_info")
public class UpdateExtraInfo implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * ORMLite's id column, so each bookId names at most one row.
     */
    @DatabaseField(columnName = "bookId", id = true)
    private String bookId;
    @DatabaseField(columnName = "chapterCount")
    private int chapterCount;
    @DatabaseField(columnName = "updateTime")
    private long updateTime;

    /**
     * Leaves updateTime at its default of 0. It can be chained afterwards, for example
     * getInstance(id, 5).setUpdateTime(t).
     */
    public static UpdateExtraInfo getInstance(String bookId, int chapterCount) {
        UpdateExtraInfo info = new UpdateExtraInfo();
        info.setBookId(bookId);
        info.setChapterCount(chapterCount);
        return info;
    }

    public String getBookId() {
        return this.bookId;
    }

    public UpdateExtraInfo setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public UpdateExtraInfo setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
        return this;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public UpdateExtraInfo setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
