/*
 * Serializable record of one book's reading time: a book id, an int reading time, a start time
 * kept as a string, and a separate tmpTotalTime that the constructors never set.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 上报阅读时长的记录
 */
public class ReadTimeItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String bookId;  //书籍的id
	
	private int readTime;  //阅读的时间
	
	private String startTime; //开始的时间
	private int tmpTotalTime;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public int getReadTime() {
		return readTime;
	}

	public void setReadTime(int readTime) {
		this.readTime = readTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Leaves tmpTotalTime at 0, so it must be set separately through setTmpTotalTime.
	 */
	public ReadTimeItem(String bookId, int readTime, String startTime) {
		this.bookId = bookId;
		this.readTime = readTime;
		this.startTime = startTime;
	}
	
	/**
	 * Leaves bookId and startTime null and both ints at 0 until the setters run.
	 */
	public ReadTimeItem() {
	}

	public int getTmpTotalTime() {
		return tmpTotalTime;
	}

	public void setTmpTotalTime(int tmpTotalTime) {
		this.tmpTotalTime = tmpTotalTime;
	}
	
	
	

}
