/*
 * Holds the per-book fee state stored in the _bk_feed table, keyed by book id: pool and status
 * flags, chapter counts, a chapter cap and two timestamps. createDefaultBF builds a new record
 * that callers fill in, and it leaves bookId null. The attached Book2 is not a database column and
 * is only set through setBook. For the chapter adapter, getItemDataType always reports the item as
 * ItemDataType.BOOK.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.yq.adapter.ChapterAdapterContract;
import com.yq.adapter.ItemDataType;

/**
 * 
 * @描述 :  收费章节
 */
@DatabaseTable(tableName = "_bk_feed")
public class BookFeed implements ChapterAdapterContract{

	/**
	 * POOL_IN and POOL_OUT are the values written to feedPool, and the STAUTS_ pair are the values
	 * written to feedStatus.
	 */
	public static int POOL_IN  =1 ;
	public static int POOL_OUT = 0;
	
	public static int STAUTS_FATTENED =1 ;
	public static int STAUTS_UNFATTENED = 0;
	
	
	@DatabaseField(id = true,columnName = "bookId")
	private String bookId;
	
	/**
	 * 是否需要收费
	 */
	@DatabaseField(columnName="feedPool")
	private int feedPool;//((1,fee),(0,nofee）)
	
	/**
	 * 是否已收费
	 */
	@DatabaseField(columnName="feedStatus")
	private int feedStatus;//((1,alreadyFattened),(0, nofattened）)
	
	@DatabaseField(columnName="feedChapters")
	private int feedChapters;
	
	@DatabaseField(columnName="feedChapterStart")
	private int feedChapterStart;
	/**
	 * 当最新章节更新到多少章的时候，不再加载后续章节，并提示充值
	 */
	@DatabaseField(columnName = "maxChapters")
	private int maxChapters;
	
	Book2 book;
	
	
	
	
	/**
	 * Both times are plain longs stored as separate columns, and this class never compares or
	 * derives one from the other.
	 */
	@DatabaseField(columnName="fatenedTime")
	private long fatenedTime;
	@DatabaseField(columnName="fatenedLocalTime")
	private long fatenedLocalTime;
	
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	public int getFeedPool() {
		return feedPool;
	}
	public void setFeedPool(int feedPool) {
		this.feedPool = feedPool;
	}
	public int getFeedStatus() {
		return feedStatus;
	}
	public void setFeedStatus(int feedStatus) {
		this.feedStatus = feedStatus;
	}
	public int getFeedChapters() {
		return feedChapters;
	}
	public void setFeedChapters(int feedChapters) {
		this.feedChapters = feedChapters;
	}
	public int getFeedChapterStart() {
		return feedChapterStart;
	}
	public void setFeedChapterStart(int feedChapterStart) {
		this.feedChapterStart = feedChapterStart;
	}
	public int getMaxChapters() {
		return maxChapters;
	}
	public void setMaxChapters(int maxChapters) {
		this.maxChapters = maxChapters;
	}
	public Book2 getBook() {
		return book;
	}
	public void setBook(Book2 book) {
		this.book = book;
	}
	public long getFatenedTime() {
		return fatenedTime;
	}
	public void setFatenedTime(long fatenedTime) {
		this.fatenedTime = fatenedTime;
	}
	public long getFatenedLocalTime() {
		return fatenedLocalTime;
	}
	public void setFatenedLocalTime(long fatenedLocalTime) {
		this.fatenedLocalTime = fatenedLocalTime;
	}

	/**
	 * The result is in the pool, not yet fattened, with 20 feed chapters, while feedChapterStart,
	 * maxChapters and both times stay 0.
	 */
	public static BookFeed createDefaultBF(){
		BookFeed bf = new BookFeed();
		bf.setFeedPool(BookFeed.POOL_IN);
		bf.setFeedStatus(BookFeed.STAUTS_UNFATTENED);
		bf.setFeedChapters(20);
		return bf;
	}
	@Override
	public ItemDataType getItemDataType() {
		return ItemDataType.BOOK;
	}
}
