/*
 * Serializable wrapper that carries a list of hot-word items.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class SearchHotWordsResult implements Serializable {

	/**
	 * 序列化
	 */
	private static final long				serialVersionUID	= 1L;
	/**
	 * Null until the setter is called, because the no-arg constructor does not set it.
	 */
	private List<SearchHotWordsItem>		searchHotWords;
	
	public SearchHotWordsResult() {
	}
	public List<SearchHotWordsItem> getSearchHotWords() {
		return searchHotWords;
	}
	public void setSearchHotWords(List<SearchHotWordsItem> searchHotWords) {
		this.searchHotWords = searchHotWords;
	}
	
}
