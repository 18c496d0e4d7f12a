/*
 * Holds one rank entry as a plain serializable bean that the adapter layer can take through
 * AdapterItem. Every field is a String except a list of titles, and each field has a getter and
 * setter that store and return the value with no checks.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

import com.core.sk.ui.adapter.AdapterItem;

public class Rank implements AdapterItem ,Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String RankName;
	private String Type;
	private String Description;
	private String ImageUrl;
	private String IsServices;
	/**
	 * Serializing a Rank only works if the list stored here is itself serializable. The getter and
	 * setter hand out and keep this same reference, so changes made to the list show in the bean.
	 */
	private List<String> titlelist;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getRankName() {
		return RankName;
	}
	public void setRankName(String rankName) {
		RankName = rankName;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getIsServices() {
		return IsServices;
	}
	public void setIsServices(String isServices) {
		IsServices = isServices;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public List<String> getTitlelist() {
		return titlelist;
	}
	public void setTitlelist(List<String> titlelist) {
		this.titlelist = titlelist;
	}


}
