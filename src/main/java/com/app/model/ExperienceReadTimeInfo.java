/*
 * Records how long a user read within one hour span, as a start hour, an end hour and a long
 * reading duration, for use as a serializable adapter list item.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 用户阅读信息
 */
public class ExperienceReadTimeInfo implements AdapterItem,Serializable{
	private static final long serialVersionUID = 1L;
	
	public ExperienceReadTimeInfo(){}
	
	/**
	 * Stores the values as given; nothing checks that startHour comes before endHour.
	 */
	public ExperienceReadTimeInfo(int startHour, int endHour, long readTime){
		this.startHour = startHour;
		this.endHour = endHour;
		this.readTime = readTime;
	}
	
	/**
	 * 开始时间
	 */
	private int startHour;
	
	/**
	 * 结束时间
	 */
	private int endHour;
	
	/**
	 * 阅读时长
	 */
	private long readTime;

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
	
}
