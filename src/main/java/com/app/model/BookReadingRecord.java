/*
 * Plain record, not serializable, of a book the user has read: id, name, cover, author, last
 * reading time and a can-read flag. The constructor takes the time as text and parses it into a
 * long. The flag starts false and changes only through its setter. toString gives name, time and
 * author.
 */
package com.app.model;

public class BookReadingRecord {
	
	// 书籍id
	private String bookId;
	
	// 书籍名字
	private String bookName;
	
	//书籍封面
	private String bookCover;
	
	//书籍作者
	private String bookAuthor;
	//最后一次阅读时间
	private long lastReadingTime;
	
	/**是否可以阅读*/
	private boolean isCanReading;

	/**
	 * Author comes before cover here, unlike the field order; both are strings, so swapping them
	 * at a call site still compiles.
	 */
	public BookReadingRecord(String bookId, String bookName,
			String bookAuthor, String bookCover,
			String lastReadingTime) {
		super();
		this.bookId = bookId;
		this.bookName = bookName;
		this.bookAuthor = bookAuthor;
		this.bookCover = bookCover;
		// "123" gives 123, but null, empty or non-numeric text throws NumberFormatException and no
		// object is built.
		this.lastReadingTime = Long.parseLong(lastReadingTime);
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}


	public String getBookCover() {
		return bookCover;
	}


	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}


	public String getBookAuthor() {
		return bookAuthor;
	}


	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}


	public long getLastReadingTime() {
		return lastReadingTime;
	}


	public void setLastReadingTime(long lastReadingTime) {
		this.lastReadingTime = lastReadingTime;
	}


	public boolean isCanReading() {
		return isCanReading;
	}


	public void setCanReading(boolean isCanReading) {
		this.isCanReading = isCanReading;
	}
	
	
	@Override
	public String toString() {
		// Id, cover and the can-read flag are left out of this text.
		return "BookName=" + bookName + ":LastReadingTime="
				+ lastReadingTime + ":bookAuthor=" + bookAuthor;
	}
}
