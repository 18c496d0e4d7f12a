/*
 * Maps one row of the _bk_extra_info_buy_record table through ORMLite, pairing a book id with a
 * user id, and can be serialized.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_bk_extra_info_buy_record")
public class BookExtraInfoBuyRecord implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * bookId is the primary key, so a given book id can appear in only one row of this table, with
	 * one userId.
	 */
	@DatabaseField(columnName = "bookId",id=true)
	private String bookId;
	@DatabaseField(columnName = "userId")
	private String userId;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
