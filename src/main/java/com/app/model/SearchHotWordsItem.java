/*
 * Holds one serializable hot-word entry and can turn part of it into an upload parameter map.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import text.StringUtils;

public class SearchHotWordsItem implements Serializable {

	/**
	 * 序列化
	 */
	private static final long	serialVersionUID	= 1L;
	private String				title;
	private MsgLandModel		land;
	private String				img;
	private int					index;
	private String				requestId;
	
	/**
	 * The words accessors read and write the title field, which is also sent under the "title" key
	 * below.
	 */
	public String getWords() {
		return title;
	}
	public void setWords(String title) {
		this.title = title;
	}
	
	public MsgLandModel getLandModel() {
		return land;
	}

	public void setLandModel(MsgLandModel land) {
		this.land = land;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * Builds a raw HashMap for upload. The title is always put, even when it is null, and index
	 * and img are never put. If land is null, a fixed fallback string is used in its place.
	 * requestId is added only when StringUtils.isNotEmpty accepts it, so a null requestId adds no
	 * key.
	 */
	public Object getUploadParams() {
		Map params = new HashMap();
		params.put("title", title);
		Object land = this.land;
		params.put("land", land == null ? "搜索热词" : land);
		if(StringUtils.isNotEmpty(requestId)){
			params.put("requestId", requestId);
		}
		return params;
	}
	
}
