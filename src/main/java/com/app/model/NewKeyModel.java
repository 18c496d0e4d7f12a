/*
 * Mutable holder that pairs a key with a book ID and a book title. Every field is null until it is
 * set, and the setters store values without checks.
 */
package com.app.model;

public class NewKeyModel {
	private String key;
	private String BookID;
	private String BookTitle;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBookID() {
		return BookID;
	}

	public void setBookID(String bookID) {
		BookID = bookID;
	}

	public String getBookTitle() {
		return BookTitle;
	}

	public void setBookTitle(String bookTitle) {
		BookTitle = bookTitle;
	}

}
