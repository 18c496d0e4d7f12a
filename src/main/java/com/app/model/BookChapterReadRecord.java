/*
 * Tracks reading progress for one book in a map from chapter id to progress. addProgress only
 * raises a chapter's stored value, and getProgress reports 0 for chapters never recorded.
 */
package com.app.model;

import java.util.HashMap;
import java.util.Map;

public class BookChapterReadRecord {

	private String bookId;

	/**
	 * Starts as an empty map so addProgress and getProgress work before any setRecordMap call.
	 */
	private Map<String, Integer> recordMap = new HashMap<>();

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public Map<String, Integer> getRecordMap() {
		return recordMap;
	}

	public void setRecordMap(Map<String, Integer> recordMap) {
		// A null or empty map is ignored and the current map is kept; a non-empty map replaces it
		// and is then shared with the caller.
		if (recordMap == null || recordMap.size() == 0) {
			return;
		}
		this.recordMap = recordMap;
	}

	/**
	 * 更新某章节对应的进度
	 * 
	 * @param chapterId
	 *            章节ID
	 * @param newProgress
	 *            该章节下的新进度
	 */
	public void addProgress(String chapterId, int newProgress) {
		if (recordMap.containsKey(chapterId)) {
			// Keeps the higher value: with 40 stored, 30 is dropped and 60 replaces it.
			if (newProgress > recordMap.get(chapterId)) {
				recordMap.put(chapterId, newProgress);
			}
		} else {
			recordMap.put(chapterId, newProgress);
		}
	}

	/**
	 * 获取章节的阅读进度，若该章节没有进度，则返回0
	 * 
	 * @param chapterId
	 *            章节ID
	 * @return 阅读进度，若该章节没有进度，则返回0
	 */
	public int getProgress(String chapterId) {
		return recordMap.containsKey(chapterId) ? recordMap.get(chapterId) : 0;
	}
}
