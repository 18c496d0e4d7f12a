/*
 * A mutable position that doubles as an ORMLite row. Only fields marked @DatabaseField are stored.
 * needRelocate and reload are transient, so they are neither stored nor serialized, and a record
 * read back from either source has them false. create gives a record at the start of the book.
 * setLastReadDate keeps the text date and its millisecond column in step. clone gives a copy that
 * callers can edit without touching the original.
 */
package com.pelvivik.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Where the reader stands in one book, stored by ORMLite in table "_book_read_record" with one row
 * per book (the book id is the key). A position is the chapter index, the showable (text block)
 * index inside the chapter's cut list and the character offset inside that showable; the page
 * helper lays a page out from it. The percentages are what the shelf shows and the cloud sync
 * compares.
 */
@DatabaseTable(tableName = "_book_read_record")
public class ReadRecord implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Because bookId is the id column, it must be set before a record is stored or looked up.
     * create sets it.
     */
    @DatabaseField(columnName = "bookID", id = true)
    private String bookId;
    @DatabaseField(columnName = "userID")
    private String userId;
    @DatabaseField(columnName = "chapterIndex")
    private int chapterIndex;
    @DatabaseField(columnName = "showableIndex")
    private int showableIndex;
    @DatabaseField(columnName = "indexOfShowable")
    private int indexOfShowable;
    @DatabaseField(columnName = "pageIndex")
    private int pageIndex;
    /** Progress through the whole book, 0 to 100. */
    @DatabaseField(columnName = "totalPercent")
    private float totalPercent;
    /** Progress through the current chapter, 0 to 100. */
    @DatabaseField(columnName = "perInChapter")
    private float perInChapter;
    @DatabaseField(columnName = "lastReadDate")
    private String lastReadDate;
    @DatabaseField(columnName = "lastReadDate_millis")
    private long lastReadDateMillis;
    @DatabaseField(columnName = "isDelLogically")
    private int delLogically;
    /**
     * Set when the position came from elsewhere (cloud, chapter list) and the showable index must
     * be found again once the chapter is cut.
     */
    private transient boolean needRelocate;
    /** Set on the record a book opens with when the stored position, if there is one, is to be used. */
    private transient boolean reload;

    /**
     * ORMLite and create both need this no-argument constructor. A new record starts at chapter 0,
     * showable 0 and offset 0, with 0 percent.
     */
    public ReadRecord() {
    }

    /** A record at the start of the book. */
    public static ReadRecord create(String bookId) {
        // Every position field stays 0, so getReadProgress on this record returns the not-yet-read
        // text.
        ReadRecord r = new ReadRecord();
        r.setBookId(bookId);
        return r;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getShowableIndex() {
        return showableIndex;
    }

    public void setShowableIndex(int showableIndex) {
        this.showableIndex = showableIndex;
    }

    public int getIndexOfShowable() {
        return indexOfShowable;
    }

    public void setIndexOfShowable(int indexOfShowable) {
        this.indexOfShowable = indexOfShowable;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public float getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    public float getPerInChapter() {
        return perInChapter;
    }

    public void setPerInChapter(float perInChapter) {
        this.perInChapter = perInChapter;
    }

    public String getLastReadDate() {
        return lastReadDate;
    }

    /**
     * Also sets the millisecond column the recent-reading list sorts by, when the date is in the
     * "yyyy-MM-dd HH:mm:ss" form the DAO writes.
     */
    public void setLastReadDate(String lastReadDate) {
        // The text is stored even when it cannot be parsed.
        this.lastReadDate = lastReadDate;
        if (lastReadDate != null) {
            try {
                // A new SimpleDateFormat is made on every call because the class is not
                // thread-safe. Locale.US makes the digits and separators parse the same way under
                // any device locale.
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
                // The text is read in the device's default time zone, so the same string gives
                // different milliseconds on devices in different zones. A string without the time
                // part throws ParseException and leaves the old milliseconds in place.
                this.lastReadDateMillis = f.parse(lastReadDate).getTime();
            } catch (java.text.ParseException e) {
                // other forms leave the millisecond column as it was
            }
        }
    }

    public long getLastReadDateMillis() {
        return lastReadDateMillis;
    }

    public void setLastReadDateMillis(long lastReadDateMillis) {
        this.lastReadDateMillis = lastReadDateMillis;
    }

    public int getDelLogically() {
        return delLogically;
    }

    public void setDelLogically(int delLogically) {
        this.delLogically = delLogically;
    }

    public boolean needRelocate() {
        return needRelocate;
    }

    public void setNeedRelocate(boolean needRelocate) {
        this.needRelocate = needRelocate;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /** A record names a book and a chapter at or after the first. */
    public boolean isValid() {
        // Chapter 0 is valid. Only a null or empty book id or a negative chapter fails, and the
        // showable and offset are not checked at all.
        return bookId != null && bookId.length() > 0 && chapterIndex >= 0;
    }

    /** Identifies the position: book, chapter, showable and offset. */
    public String getRecordKey() {
        // Book "b1" at chapter 3, showable 12, offset 40 gives "b1_3_12_40". A null book id prints
        // as "null", so two records without a book can produce the same key.
        return bookId + "_" + chapterIndex + "_" + showableIndex + "_" + indexOfShowable;
    }

    /** The shelf's "读至" text: the book progress with two decimals, or "未读" before any reading. */
    public String getReadProgress() {
        // All four values must be at their start for the unread text. Any later position shows its
        // percent, even when that percent is 0.00%.
        if (totalPercent <= 0 && chapterIndex == 0 && showableIndex == 0 && indexOfShowable == 0) {
            return "未读";
        }
        // Locale.US keeps the decimal point a dot on every device. For example, 37.5 becomes
        // "37.50%".
        return String.format(java.util.Locale.US, "%.2f%%", totalPercent);
    }

    @Override
    public ReadRecord clone() {
        try {
            // super.clone copies the fields one by one, the transient flags included. Every field
            // is a primitive or a String, so the copy shares nothing mutable with the original.
            return (ReadRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // ReadRecord implements Cloneable, so this branch cannot run.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ReadRecord{" + getRecordKey() + ", page=" + pageIndex + ", total=" + totalPercent + "}";
    }
}
