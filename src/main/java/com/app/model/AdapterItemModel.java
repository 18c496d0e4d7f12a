/*
 * Wraps one list entry as a payload of any type tagged with an integer view type, so an adapter
 * can choose a row layout by type and still reach the data; the wrapper is serializable.
 */
package com.app.model;

import java.io.Serializable;

public class AdapterItemModel<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	private T data;
	private int itemViewType;
	private int maxType;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
	

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	public int getMaxType() {
		return maxType;
	}

	public void setMaxType(int maxType) {
		this.maxType = maxType;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Leaves data null, so getData returns null until setData is called.
	 */
	public AdapterItemModel(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	public AdapterItemModel(int itemViewType, T data) {
		this.itemViewType = itemViewType;
		this.data = data;
	}
}
