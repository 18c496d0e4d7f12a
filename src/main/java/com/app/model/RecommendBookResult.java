/*
 * Carries one page of recommendation results: the books, a flag for whether the list has ended,
 * and a last date string.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.util.List;

/**
 * <p>description:推荐返回数据</p>
 */
public class RecommendBookResult implements AdapterItem {
	private List<RecommendBook> books;
	/**
	 * Read through isEnd and written through setEnd.
	 */
	private boolean				isEnd;
	private String				lastDate;

	public List<RecommendBook> getBooks() {
		return books;
	}

	public void setBooks(List<RecommendBook> books) {
		this.books = books;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
}
