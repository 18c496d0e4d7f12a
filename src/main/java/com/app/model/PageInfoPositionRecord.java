/*
 * Serves both as an ORMLite row and as a list item: the @DatabaseField fields are the stored
 * columns, while the display fields at the end carry no annotation and so are never written to the
 * table. Three constructors cover a note-list row, a full copy of a record and a bare page span.
 * clone gives an independent copy cheaply because every field is a primitive or a String. All
 * state is mutable through setters, so one object is shared by whoever holds it.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A note, highlight or bookmark on a page of a book (table _PageInfoPositionRecord, keyed by
 * rid). The span runs from (startShowableIndex, startIndexOfShowable) to (endShowableIndex,
 * endIndexOfShowable) of the chapter; the page it was made on starts at the pageStart pair.
 * actionType 1 is a highlight, 3 a bookmark, -1 a note being made; opState 2 marks a row deleted
 * and waiting for the sync. itemType, showDivider, canScroll and clickType are only for the
 * list rows that show it.
 */
@DatabaseTable(tableName = "_PageInfoPositionRecord")
public class PageInfoPositionRecord implements AdapterItem, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * id = true makes rid the primary key ORMLite uses to find, update and delete the row, so two
     * records must never share a rid.
     */
    @DatabaseField(id = true, columnName = "rid")
    private String rid;
    @DatabaseField(columnName = "bookId")
    private String bookId;
    /**
     * Book title, author and cover are copied onto each record, so a notes list can show them from
     * this row alone.
     */
    @DatabaseField(columnName = "bookTitle")
    private String bookTitle;
    @DatabaseField(columnName = "bookAuthor")
    private String bookAuthor;
    @DatabaseField(columnName = "bookCoverUrl")
    private String bookCoverUrl;
    /** "1" for books of the server (cloud notes), "0" for local ones. */
    @DatabaseField(columnName = "bookFrom")
    private String bookFrom;
    /**
     * All index pairs below count inside this chapter; it stays 0 when the note-list constructor
     * is used.
     */
    @DatabaseField(columnName = "chapterIndex")
    private int chapterIndex;
    @DatabaseField(columnName = "chapterTitle")
    private String chapterTitle;
    @DatabaseField(columnName = "actionType")
    private int actionType;
    /**
     * originalText, remarksText and selectText are three separate text columns. Only the first two
     * are set by the note-list constructor. selectText has no setter, so it gets a value only
     * through the full-copy constructor, clone or ORMLite.
     */
    @DatabaseField(columnName = "originalText")
    private String originalText;
    @DatabaseField(columnName = "remarksText")
    private String remarksText;
    @DatabaseField(columnName = "selectText")
    private String selectText;
    /**
     * Free-form extra text stored as is; nothing in this class reads into it.
     */
    @DatabaseField(columnName = "extraInfo")
    private String extraInfo;
    /**
     * createTime, lastModifyTime and lastSyncTime are longs that the class never fills by itself;
     * callers set them.
     */
    @DatabaseField(columnName = "createTime")
    private long createTime;
    @DatabaseField(columnName = "lastModifyTime")
    private long lastModifyTime;
    @DatabaseField(columnName = "lastSyncTime")
    private long lastSyncTime;
    /**
     * Starts at 0 for records built here; only setOpState or the full-copy constructor change it.
     */
    @DatabaseField(columnName = "opState")
    private int opState;
    /**
     * Positions come as pairs of ints, a ...ShowableIndex and an ...IndexOfShowable. The start,
     * the end and the page start each use one such pair, and all six ints default to 0.
     */
    @DatabaseField(columnName = "startShowableIndex")
    private int startShowableIndex;
    @DatabaseField(columnName = "startIndexOfShowable")
    private int startIndexOfShowable;
    @DatabaseField(columnName = "endShowableIndex")
    private int endShowableIndex;
    @DatabaseField(columnName = "endIndexOfShowable")
    private int endIndexOfShowable;
    @DatabaseField(columnName = "pageStartShowableIndex")
    private int pageStartShowableIndex;
    @DatabaseField(columnName = "pageStartIndexOfShowable")
    private int pageStartIndexOfShowable;

    /** Which row layout shows it: 0 the note, 1 its text, 2 its footer. */
    private int itemType;
    /**
     * Not annotated, so not stored. It starts true, and a record ORMLite builds through the no-arg
     * constructor gets true from this initializer as well.
     */
    private boolean showDivider = true;
    /**
     * Display-only like showDivider; false unless the note-list constructor or setCanScroll sets
     * it.
     */
    private boolean canScroll;
    /**
     * Display-only too, yet the full-copy constructor takes it, while itemType, showDivider and
     * canScroll are not taken.
     */
    private int clickType;

    /** ORMLite builds rows through this one. */
    public PageInfoPositionRecord() {
    }

    /** The row of a note in the notes list of one book (its detail shows what these hold). */
    public PageInfoPositionRecord(String rid, String bookId, String bookTitle, String bookAuthor,
            boolean canScroll, String remarksText, String originalText, int actionType,
            long createTime, String bookFrom) {
        // Only the listed fields are set. Chapter, span, page positions, opState and the
        // timestamps other than createTime stay 0, and chapterTitle, selectText, bookCoverUrl and
        // extraInfo stay null.
        this.rid = rid;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.bookAuthor = bookAuthor;
        this.canScroll = canScroll;
        this.remarksText = remarksText;
        this.originalText = originalText;
        this.actionType = actionType;
        this.createTime = createTime;
        this.bookFrom = bookFrom;
    }

    /** A copy of every stored value and the click type (a list shows a record in several rows). */
    public PageInfoPositionRecord(String rid, String bookId, int chapterIndex,
            int startShowableIndex, int startIndexOfShowable, int endShowableIndex,
            int endIndexOfShowable, int actionType, int pageStartShowableIndex,
            int pageStartIndexOfShowable, String chapterTitle, String originalText,
            String remarksText, long createTime, String selectText, String bookTitle,
            String bookAuthor, String bookCoverUrl, String bookFrom, String extraInfo, int opState,
            long lastModifyTime, long lastSyncTime, int clickType) {
        // Assignment follows the parameter order, so callers must pass the 24 values in exactly
        // that order. Several neighbours share a type, so a swap still compiles, for example the
        // two int halves of a pair.
        this.rid = rid;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.startShowableIndex = startShowableIndex;
        this.startIndexOfShowable = startIndexOfShowable;
        this.endShowableIndex = endShowableIndex;
        this.endIndexOfShowable = endIndexOfShowable;
        this.actionType = actionType;
        this.pageStartShowableIndex = pageStartShowableIndex;
        this.pageStartIndexOfShowable = pageStartIndexOfShowable;
        this.chapterTitle = chapterTitle;
        this.originalText = originalText;
        this.remarksText = remarksText;
        this.createTime = createTime;
        this.selectText = selectText;
        this.bookTitle = bookTitle;
        this.bookAuthor = bookAuthor;
        this.bookCoverUrl = bookCoverUrl;
        this.bookFrom = bookFrom;
        this.extraInfo = extraInfo;
        this.opState = opState;
        this.lastModifyTime = lastModifyTime;
        this.lastSyncTime = lastSyncTime;
        this.clickType = clickType;
    }

    /** The span of one laid-out page in its chapter (BaseReaderHelper records each page so). */
    public PageInfoPositionRecord(int startShowableIndex, int startIndexOfShowable, int endShowableIndex,
            int endIndexOfShowable, int chapterIndex, int pageStartShowableIndex, int pageStartIndexOfShowable) {
        // Sets only the seven position ints; rid stays null, so the object carries no key for the
        // table until setRid is called.
        this.startShowableIndex = startShowableIndex;
        this.startIndexOfShowable = startIndexOfShowable;
        this.endShowableIndex = endShowableIndex;
        this.endIndexOfShowable = endIndexOfShowable;
        this.chapterIndex = chapterIndex;
        this.pageStartShowableIndex = pageStartShowableIndex;
        this.pageStartIndexOfShowable = pageStartIndexOfShowable;
    }

    /** A copy of every value; the reader keeps copies of the page positions it moves through. */
    @Override
    public PageInfoPositionRecord clone() {
        try {
            // super.clone copies each field, and because all of them are primitives or immutable
            // Strings, the copy shares nothing that can change under the original.
            return (PageInfoPositionRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; wrapping the
            // exception keeps clone free of a checked exception for callers.
            throw new IllegalStateException(e);
        }
    }

    public String getRid() {
        return rid;
    }

    /**
     * Changing rid points the object at another primary key, so a later ORMLite update or create
     * acts on that row.
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public String getBookFrom() {
        return bookFrom;
    }

    public void setBookFrom(String bookFrom) {
        this.bookFrom = bookFrom;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Any int is taken; the values that carry a meaning are in the class comment.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(String remarksText) {
        this.remarksText = remarksText;
    }

    public String getSelectText() {
        return selectText;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getOpState() {
        return opState;
    }

    /**
     * Only sets the number; the stored row changes only when the caller writes the record through
     * its DAO.
     */
    public void setOpState(int opState) {
        this.opState = opState;
    }

    public int getStartShowableIndex() {
        return startShowableIndex;
    }

    /**
     * No check here ties the start pair to the end or page pair; any ints are taken.
     */
    public void setStartShowableIndex(int startShowableIndex) {
        this.startShowableIndex = startShowableIndex;
    }

    public int getStartIndexOfShowable() {
        return startIndexOfShowable;
    }

    public void setStartIndexOfShowable(int startIndexOfShowable) {
        this.startIndexOfShowable = startIndexOfShowable;
    }

    public int getEndShowableIndex() {
        return endShowableIndex;
    }

    public void setEndShowableIndex(int endShowableIndex) {
        this.endShowableIndex = endShowableIndex;
    }

    public int getEndIndexOfShowable() {
        return endIndexOfShowable;
    }

    public void setEndIndexOfShowable(int endIndexOfShowable) {
        this.endIndexOfShowable = endIndexOfShowable;
    }

    public int getPageStartShowableIndex() {
        return pageStartShowableIndex;
    }

    public void setPageStartShowableIndex(int pageStartShowableIndex) {
        this.pageStartShowableIndex = pageStartShowableIndex;
    }

    public int getPageStartIndexOfShowable() {
        return pageStartIndexOfShowable;
    }

    public void setPageStartIndexOfShowable(int pageStartIndexOfShowable) {
        this.pageStartIndexOfShowable = pageStartIndexOfShowable;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Values follow the field comment; any other int is stored unchecked.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getClickType() {
        return clickType;
    }

    /**
     * Not persisted, so a record reloaded from the table has clickType 0.
     */
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
