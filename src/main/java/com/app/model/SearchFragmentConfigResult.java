/*
 * Groups a list of Found icons, a list of card beans and an optional community entrance into one
 * serializable result object, with plain getters and setters.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class SearchFragmentConfigResult implements Serializable {

	/**
	 * 序列化
	 */
	private static final long						serialVersionUID	= 1L;
	private List<Found>								icons;
	private List<SearchFragmentConfigCardInfo>		cards;
	/**
	 * Neither constructor sets this field, so it stays null until setCommunityEntrance is called.
	 */
	private SearchFragmentCommunityInfo	communityEntrance;	// 搜索社区图标
	
	public SearchFragmentConfigResult() {
	}
	/**
	 * Stores the two lists as given, without copying them or checking them for null.
	 */
	public SearchFragmentConfigResult(List<Found> icons, List<SearchFragmentConfigCardInfo> cards) {
		this.icons = icons;
		this.cards = cards;
	}
	public List<Found> getIcons() {
		return icons;
	}
	public void setIcons(List<Found> icons) {
		this.icons = icons;
	}
	public List<SearchFragmentConfigCardInfo> getCards() {
		return cards;
	}
	public void setCards(List<SearchFragmentConfigCardInfo> cards) {
		this.cards = cards;
	}
	
	public SearchFragmentCommunityInfo getCommunityEntrance() {
		return communityEntrance;
	}

	public void setCommunityEntrance(SearchFragmentCommunityInfo communityEntrance) {
		this.communityEntrance = communityEntrance;
	}
}
