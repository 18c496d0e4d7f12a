/*
 * Holds one book chapter that Gson parses from JSON and ORMLite stores as a row of the
 * "_book_chapter_new" table, and that list adapters can show. Each JSON key is accepted in
 * lower-case or capitalised form. bookId has no JSON name, so callers must set it before saving.
 * Chapters sort by order, while size, status, the list index and the advert flag are not table
 * columns.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_book_chapter_new")
public class OnlineChapterInfo implements AdapterItem, Serializable,Comparable<OnlineChapterInfo> {


    private static final long serialVersionUID = 1L;
    @SerializedName(value = "id",alternate = {"Id"})
    @DatabaseField(columnName = "_id", id = true)
    private String id;
    @SerializedName(value = "name",alternate = {"Name"})
    @DatabaseField(columnName = "_name")
    private String name;
    @SerializedName(value = "words",alternate = {"Words"})
    @DatabaseField(columnName = "_words")
    private long words;
    @SerializedName(value = "coin",alternate = {"Coin"})
    @DatabaseField(columnName = "_coin")
    private int coin;
    @SerializedName(value = "type",alternate = {"Type"})
    @DatabaseField(columnName = "_type")
    private int type;
    @SerializedName(value = "order",alternate = {"Order"})
    @DatabaseField(columnName="_order")
    private int order;
    @SerializedName(value = "url",alternate = {"Url"})
    @DatabaseField(columnName="_url")
    private String url;
    /**
     * Not annotated for Gson and declared not-null, so a chapter saved without a bookId set is
     * rejected by the database.
     */
    @DatabaseField(columnName="bookId",canBeNull=false)
    private String bookId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getWords() {
        return words;
    }

    public void setWords(long words) {
        this.words = words;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public int compareTo(OnlineChapterInfo another) {
        // Ascending by order through Integer.compareTo, which cannot overflow as subtraction
        // could: orders 20 and 10 give 1, so 10 sorts first.
        return Integer.valueOf(this.getOrder()).compareTo(another.getOrder());
    }
    
    public boolean eq(OnlineChapterInfo oci){
        if(oci==null){return false;}
        // Matches on id alone; a null id on this chapter throws, while a null id on the other only
        // gives false.
        return this.getId().equals(oci.getId());
    }

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	/*
	 * Temp index at Chapters List
	 */
    private int tmpChapterIndex=0;
	
	/**
	 * Not a column, so chapters loaded from the table come back with the default 1.
	 */
	private int status = 1;

	/**
	 * Filled from JSON but never written to the table.
	 */
	@SerializedName(value = "size",alternate = {"Size"})
	private int size;

    public int getTmpChapterIndex() {
        return tmpChapterIndex;
    }

    public void setTmpChapterIndex(int tmpChapterIndex) {
        this.tmpChapterIndex = tmpChapterIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
    
    /**
     * Chapter index derived from the order value.
     */
    @Deprecated
    public int getChapterIndex() {
        // Integer division drops the remainder: order 35 gives 3, and any order from 0 to 9 gives
        // 0.
        return this.order/10;
    }

    public String getTitle() {
        // Same value as getName.
        return this.name;
    }
    
    /**
     * Duration derived from the word count.
     */
    public long getDuration(){
        // Multiplies the word count by 1000 in long arithmetic, so 2500 words gives 2500000.
        return words * 1000;
    }
    
    /*
     * use Advertisment
     */
    private boolean useAdvertRequest = false;

    public boolean isUseAdvertRequest() {
        return useAdvertRequest;
    }

    public void setUseAdvertRequest(boolean useAdvertRequest) {
        this.useAdvertRequest = useAdvertRequest;
    } 
    
    
	
}
