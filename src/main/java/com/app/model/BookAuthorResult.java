/*
 * Carries an author search result as a serializable bean: the author, a total book count, a list
 * of book items, an end flag and a master book id. Each is read and written through plain getters
 * and setters with no checks.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

import bookdetail.BookItem;

public class BookAuthorResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private KeyWordSearchAuthor author;

	private int totalBooks;

	/**
	 * The list is stored and returned by reference, so callers share it, and it stays null until
	 * set.
	 */
	private List<BookItem> books;

	private boolean isEnd;

	private String masterBookId;

	public KeyWordSearchAuthor getAuthor() {
		return author;
	}

	public void setAuthor(KeyWordSearchAuthor author) {
		this.author = author;
	}

	public int getTotalBooks() {
		return totalBooks;
	}

	public void setTotalBooks(int totalBooks) {
		this.totalBooks = totalBooks;
	}

	public List<BookItem> getBooks() {
		return books;
	}

	public void setBooks(List<BookItem> books) {
		this.books = books;
	}

	/**
	 * Because the accessors are isEnd and setEnd, bean tools see this property as end, not isEnd.
	 */
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public String getMasterBookId() {
		return masterBookId;
	}

	public void setMasterBookId(String masterBookId) {
		this.masterBookId = masterBookId;
	}

}
