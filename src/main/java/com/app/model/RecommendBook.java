/*
 * Holds one recommended book's display and tracking fields as a serializable adapter item, filled
 * and read through plain getters and setters. buildParamsMap turns the book id, the optional
 * request id and the replace type into a request parameter map. The author accessors read and
 * write the field bookAuthor.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import text.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>description:书籍推荐 Model</p>
 */
public class RecommendBook implements AdapterItem, Serializable {
	/**
	 * Fixed serialization id, so serialized instances stay matched to this class while its fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String              bookId;
	private String              title;
	private int                 readPeopleCount;
	private String              bookCover;
	private String              bookName;
	private String              recommendTxt;
	private int                 subscript;
	private List<String>        categories;
	private List<String>        tags;
	private String              expire;
	private float               bookScore;
	private String              bookAuthor;
	/**
	 * Only sent as a request parameter by buildParamsMap when it is non-empty.
	 */
	private String              requestId;
	private String              time;
	/**
	 * Sent under the key "repeat" by buildParamsMap; stays 0 unless set.
	 */
	private int                 replaceType;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getReadPeopleCount() {
		return readPeopleCount;
	}

	public void setReadPeopleCount(int readPeopleCount) {
		this.readPeopleCount = readPeopleCount;
	}

	public String getBookCover() {
		return bookCover;
	}

	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getRecommendTxt() {
		return recommendTxt;
	}

	public void setRecommendTxt(String recommendTxt) {
		this.recommendTxt = recommendTxt;
	}

	public int getSubscript() {
		return subscript;
	}

	public void setSubscript(int subscript) {
		this.subscript = subscript;
	}

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public float getBookScore() {
		return bookScore;
	}

	public void setBookScore(float bookScore) {
		this.bookScore = bookScore;
	}

	/**
	 * The accessor names drop the "book" prefix of the field bookAuthor, so callers use getAuthor
	 * and setAuthor.
	 */
	public String getAuthor() {
		return bookAuthor;
	}

	public void setAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * build request params
	 */
	public Map<String, Object> buildParamsMap() {
		// Each call builds a new HashMap, so a caller can add entries without affecting later
		// calls or this object.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// book_id is always put, even when bookId is null, since HashMap accepts null values.
		paramsMap.put("book_id", getBookId());
		// request_id goes in only when StringUtils.isNotEmpty passes; otherwise the map holds just
		// book_id and repeat, e.g. {book_id, repeat}.
		if (StringUtils.isNotEmpty(getRequestId())) {
			paramsMap.put("request_id", getRequestId());
		}
		// The int is boxed to an Integer, so an unset replaceType is sent as 0.
		paramsMap.put("repeat", getReplaceType());
		return paramsMap;
	}

	public int getReplaceType() {
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		this.replaceType = replaceType;
	}

}
