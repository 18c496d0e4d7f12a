/*
 * Maps a book group to the _book_group table, with a generated integer id, a name that cannot be
 * null and an optional tagId. bookCount has no column, so it lives only in memory and reads 0
 * after a load. cloneSlef makes a copy of a group.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 
 * @描述 :书籍分组
 */
@DatabaseTable(tableName = "_book_group")
public class BookGroup implements AdapterItem, Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Because of generatedId, a new group's id stays 0 until ORMLite inserts the row and writes
	 * back the generated value.
	 */
	@DatabaseField(columnName = "groupId",generatedId = true)
	private int groupId;
	@DatabaseField(canBeNull = false,columnName = "groupName")
	private String groupName;
	
	private int bookCount;
	
	@DatabaseField(columnName="tagId")
	private String tagId;
	
	public BookGroup(String groupName){
		this.groupName = groupName;
	}
	
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public BookGroup() {
		super();
	}

	public BookGroup(int groupId, String groupName) {
		super();
		this.groupId = groupId;
		this.groupName = groupName;
	}
	/**
	 * The copy carries only groupId and groupName, so its bookCount is 0 and its tagId is null
	 * whatever the source held.
	 */
	public BookGroup cloneSlef(){
		return new BookGroup(groupId, getGroupName());
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getBookCount() {
		return bookCount;
	}
	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	
}
