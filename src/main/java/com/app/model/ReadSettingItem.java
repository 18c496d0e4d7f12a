/*
 * Serializable bean for one reading-settings row that can be used as an AdapterItem: a title,
 * right-hand text with its color, and an integer id, filled by the full constructor or by the
 * setters.
 */
package com.app.model;

import java.io.Serializable;

import com.core.sk.ui.adapter.AdapterItem;

/**
 * 阅读设置项
 * bean
 *
 */
public class ReadSettingItem implements AdapterItem, Serializable {

	private static final long serialVersionUID = 1L;

	private String itemTitle;
	private String rightTv;
	private int itemId;
	private int rightTvColor;

	public ReadSettingItem() {
	}

	public ReadSettingItem(String itemTitle, String rightTv, int itemId,
			int rightTvColor) {
		this.itemTitle = itemTitle;
		this.rightTv = rightTv;
		this.itemId = itemId;
		this.rightTvColor = rightTvColor;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getRightTv() {
		return rightTv;
	}

	public void setRightTv(String rightTv) {
		this.rightTv = rightTv;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getRightTvColor() {
		return rightTvColor;
	}

	public void setRightTvColor(int rightTvColor) {
		this.rightTvColor = rightTvColor;
	}

	/**
	 * Builds a new UnusedModelB2 on every call, so callers never share an instance; getLineBItem
	 * below does the same with UnusedModelA2.
	 */
	public static UnusedModelB2 getLineSItem() {
		return new UnusedModelB2();
	}

	public static UnusedModelA2 getLineBItem() {
		return new UnusedModelA2();
	}
}
