/*
 * ORMLite-mapped purchase record for table _buy_record. It stores user id, book id, gold count,
 * optional start and end chapter texts and a book title. The database assigns the bid on insert.
 * Every constructor stamps createTime with the current epoch milliseconds. The two argument-taking
 * constructors pass the title through toSample, while setBookTitle stores it raw.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 购买记录
 *
 */
@DatabaseTable(tableName = "_buy_record")
public class BuyRecord implements AdapterItem, Serializable {

    /**
     * Kept at 1 so serialized records remain readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1;

    /**
     * With generatedId, ORMLite fills bid when the row is inserted, so a new record reads 0 until
     * saved.
     */
    @DatabaseField(columnName = "bid", generatedId = true)
    private int bid;

    @DatabaseField(columnName = "userId")
    private String userId;

    @DatabaseField(columnName = "bookId")
    private String bookId;

    /**
     * 购买的金币数
     */
    @DatabaseField(columnName = "goldNum")
    private int goldNum;

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in the constructors.
     */
    @DatabaseField(columnName = "createTime")
    private long createTime;

    @DatabaseField(columnName = "extra1")
    private String extra1;

    /**
     * 开始章节的文本
     */
    @DatabaseField(columnName = "startChapterText")
    private String startChapterText = null;
    /**
     * 结束章节的文本
     */
    @DatabaseField(columnName = "endChapterText")
    private String endChapterText = null;

    @DatabaseField(columnName = "bookTitle")
    private String bookTitle;

    /**
     * ORMLite builds rows through a no-arg constructor, and the createTime set here is replaced by
     * the stored column value when a row is loaded.
     */
    public BuyRecord(){
        createTime = System.currentTimeMillis();
    }

    /**
     * The chapter text fields keep their null defaults for this kind of record.
     */
    public BuyRecord(String userId,String bookId,int goldNum,String bookTitle){
        this.userId = userId;
        this.bookId = bookId;
        this.goldNum = goldNum;
        createTime = System.currentTimeMillis();
        this.bookTitle = toSample(bookTitle);
    }

    /**
     * Chapter texts are stored as given, but the title is normalized by toSample.
     */
    public BuyRecord(String userId,String bookId,int goldNum, String startChapterText, String endChapterText,String bookTitle){
        this.userId = userId;
        this.bookId = bookId;
        this.goldNum = goldNum;
        this.startChapterText = startChapterText;
        this.endChapterText = endChapterText;
        createTime = System.currentTimeMillis();
        this.bookTitle = toSample(bookTitle);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Replaces the construction timestamp, for example when restoring a record.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    /**
     * 去掉首尾空白和换行符，空文本返回""
     */
    private static String toSample(String text){
        if(text==null||text.trim().length()==0)
            return "";
        // Trimming comes first, then carriage returns and line feeds are removed. For example, "
        // A\r\nB " becomes "AB", while inner spaces are kept.
        return text.trim().replace("\r","").replace("\n","");
    }

    public String getStartChapterText() {
        return startChapterText;
    }

    public void setStartChapterText(String startChapterText) {
        this.startChapterText = startChapterText;
    }

    public String getEndChapterText() {
        return endChapterText;
    }

    public void setEndChapterText(String endChapterText) {
        this.endChapterText = endChapterText;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    /**
     * Stores the title unchanged, so line breaks or surrounding spaces that the constructors would
     * strip are kept here.
     */
    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }
}
