/*
 * Serializable record of a click on an image, identified by the image key and its index.
 */
package com.app.model;

import java.io.Serializable;

public class FocusMapClickStatistics implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public FocusMapClickStatistics(String key, int index){
		this.key = key;
		this.index = index;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * 图片key
	 */
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 图片索引
	 */
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Joins key and index with a hyphen, so key "a" and index 3 give "a-3"; a null key yields
	 * "null-3".
	 */
	public String getId(){
		return key + "-" + index;
	}
}
