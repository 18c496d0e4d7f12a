/*
 * Holds the data for one card as a serializable bean: a list of Found items, icon, title and
 * description strings, and a MsgLandModel. Three int fields hold extra numeric state. There is no
 * logic beyond getters and setters, so callers read and write every value directly.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class SearchFragmentConfigCardInfo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long	serialVersionUID	= 1L;
	private List<Found>			imgs;
	private String				icon;
	private String				title;
	private String				desc;
	private MsgLandModel		land;
	/**
	 * These three ints start at -1, 0 and -1, and neither constructor changes them. They are not
	 * transient, so their current values are kept when the object is serialized.
	 */
	private int					scrollCount			= -1;
	private int					xOffsetValue		= 0;
	private int					lastPosition		= -1;

	public SearchFragmentConfigCardInfo() {
	}

	/**
	 * Sets only the five content fields; the three int fields keep their default values until
	 * their setters are called.
	 */
	public SearchFragmentConfigCardInfo(List<Found> imgs, String icon, String title, String desc, MsgLandModel land) {
		this.imgs = imgs;
		this.icon = icon;
		this.title = title;
		this.desc = desc;
		this.land = land;
	}

	public List<Found> getImgs() {
		return imgs;
	}

	public void setImgs(List<Found> imgs) {
		this.imgs = imgs;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public MsgLandModel getLand() {
		return land;
	}

	public void setLand(MsgLandModel land) {
		this.land = land;
	}

	public int getScrollCount() {
		return scrollCount;
	}

	public void setScrollCount(int scrollCount) {
		this.scrollCount = scrollCount;
	}

	public int getxOffsetValue() {
		return xOffsetValue;
	}

	public void setxOffsetValue(int xOffsetValue) {
		this.xOffsetValue = xOffsetValue;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}
	
	
}
