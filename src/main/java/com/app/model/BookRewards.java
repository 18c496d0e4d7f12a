/*
 * Serializable batch of reward entries with two int counters and an end flag. It is filled and
 * read only through setters and getters.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class BookRewards implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int num;
	
	private int count;
	
	/**
	 * Writing false here only repeats the default; the flag stays false until setEnd is called.
	 */
	private boolean isEnd = false;

	/**
	 * Stays null until setRewards is called.
	 */
	private List<ExcetionalSeries> rewards;
	
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public List<ExcetionalSeries> getRewards() {
		return rewards;
	}

	public void setRewards(List<ExcetionalSeries> rewards) {
		this.rewards = rewards;
	}
	
}
