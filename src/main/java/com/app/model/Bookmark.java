/*
 * Bookmark stored in the _bookmark table through ORMLite and keyed by uuid. It records where in a
 * book it points: a chapter index, a showable line index, an index within that line and a scale,
 * plus title and description text. opState and lastModifyTime travel with it, and toPPR turns the
 * bookmark into a PageInfoPositionRecord. The same object also serves as an AdapterItem for lists,
 * with a divider flag and an item type kept only in memory.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 书签实体
 */
@DatabaseTable(tableName = "_bookmark")
public class Bookmark implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1;
    /**
     * The uuid column is the table's id, and toPPR copies it into the record's rid, so the
     * bookmark and the record share one identifier.
     */
    @DatabaseField(columnName = "uuid", id = true)
    private String uuid; //rid
    @DatabaseField(columnName = "bookId")
    private String bookId; //书籍ID
    @DatabaseField(columnName = "chapterIndex")
    private int chapterIndex; //章节ID
    @DatabaseField(columnName = "scale")
    private float scale; //大小比例
    @DatabaseField(columnName = "title")
    private String title; //章节标题
    /**
     * Both position columns default to -1 in the table. The Java fields, however, start at 0 when
     * an object is built by the no-arg or uuid-only constructor and no setter is called.
     */
    @DatabaseField(columnName = "showableIndex", defaultValue = "-1")
    private int showableIndex; //显示行Index
    @DatabaseField(columnName = "indexOfShowable", defaultValue = "-1")
    private int indexOfShowable; //显示行内索引

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @DatabaseField(columnName = "descStr")
    private String descStr;
    @DatabaseField(columnName = "opState")
    private int opState;
    /**
     * toPPR copies opState and lastModifyTime into the record unchanged.
     */
    @DatabaseField(columnName = "lastModifyTime")
    private long lastModifyTime; //最后修改时间

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    /**
     * Sets only the uuid. Every other field keeps its Java default, and showDivider stays true.
     */
    public Bookmark(String uuid) {
        this.uuid = uuid;
    }

    public Bookmark() {
    }

    /**
     * 转换为页面位置记录（actionType 为 3）
     */
    public PageInfoPositionRecord toPPR() {
        // showableIndex goes to startShowableIndex, indexOfShowable to startIndexOfShowable and
        // title to extraInfo. scale and descStr are not carried over.
        PageInfoPositionRecord ppr = new PageInfoPositionRecord();
        ppr.setOpState(getOpState());
        ppr.setLastModifyTime(getLastModifyTime());
        ppr.setBookId(getBookId());
        ppr.setActionType(3);
        ppr.setRid(getUuid());
        ppr.setChapterIndex(getChapterIndex());
        ppr.setStartShowableIndex(getShowableIndex());
        ppr.setStartIndexOfShowable(getIndexOfShowable());
        ppr.setExtraInfo(getTitle());
        return ppr;
    }

    public int getOpState() {
        return opState;
    }

    public void setOpState(int opState) {
        this.opState = opState;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Takes every persisted field in the order the columns are declared. showDivider stays true
     * and itemType stays 0.
     */
    public Bookmark(String uuid, String bookId, int chapterIndex, float scale,
                    String title, int showableIndex, int indexOfShowable,
                    String descStr, int opState, long lastModifyTime) {

        this.uuid = uuid;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.scale = scale;
        this.title = title;
        this.showableIndex = showableIndex;
        this.indexOfShowable = indexOfShowable;
        this.descStr = descStr;
        this.opState = opState;
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Neither field has a DatabaseField annotation, so neither is written to the _bookmark table.
     * showDivider starts true whichever constructor is used.
     */
    private boolean showDivider = true;
    private int itemType;

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
