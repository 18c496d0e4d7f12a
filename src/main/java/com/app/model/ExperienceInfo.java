/*
 * Holds four reading statistics for one user as plain int fields, each defaulting to zero. It can
 * be used as an adapter list item and is serializable with a fixed version id.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 体验信息
 */
public class ExperienceInfo implements AdapterItem, Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 已读书籍数量
	 */
	private int readedBookCount = 0;
	
	/**
	 * 排名百分比
	 */
	private int rankRatio = 0;
	
	/**
	 * 阅读次数
	 */
	private int readTimes = 0;
	
	/**
	 * 阅读天数
	 */
	private int days = 0;
	
	public ExperienceInfo(){}
	
	/**
	 * Sets all four values at once, in the order books read, rank ratio, read count, days. No
	 * range checks are made.
	 */
	public ExperienceInfo(int readedBookCount, int rankRatio, int readTimes, int days){
		this.readedBookCount = readedBookCount;
		this.rankRatio = rankRatio;
		this.readTimes = readTimes;
		this.days = days;
	}

	public int getReadedBookCount() {
		return readedBookCount;
	}

	public void setReadedBookCount(int readedBookCount) {
		this.readedBookCount = readedBookCount;
	}

	public int getRankRatio() {
		return rankRatio;
	}

	public void setRankRatio(int rankRatio) {
		this.rankRatio = rankRatio;
	}

	public int getReadTimes() {
		return readTimes;
	}

	public void setReadTimes(int readTimes) {
		this.readTimes = readTimes;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}
	
}
