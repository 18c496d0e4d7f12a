/*
 * Serializable holder for a count and a list of UserItem; count is set on its own and is never
 * derived from items, so the two can differ.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class BookFriendRecommendResult implements Serializable{

	private static final long serialVersionUID = 1L;
	private int count;
	private List<UserItem> items;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<UserItem> getItems() {
		return items;
	}
	public void setItems(List<UserItem> items) {
		this.items = items;
	}
	
}
