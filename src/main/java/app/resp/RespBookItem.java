/*
 * Serializable wrapper that returned data is parsed into, carrying a list of books; books stays
 * null until setBooks assigns one.
 */
package app.resp;

import bookdetail.BookItem;

import java.io.Serializable;
import java.util.List;

/**
 * 这个model是用于解析返回的数据 
 */
public class RespBookItem implements Serializable{
		
	private static final long serialVersionUID = 1L;
	private List<BookItem> books;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public List<BookItem> getBooks() {
		return books;
	}
	public void setBooks(List<BookItem> books) {
		this.books = books;
	}
}
