/*
 * Serializable batch of ReadTimeItem records tagged with a uuid, a user id and a long send time;
 * it has plain accessors with no checks, so any field may stay null or zero.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上报阅读时长的失败保存
 */
public class ReadTimeFailModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String uuid ;
	
	private List<ReadTimeItem> lst ;
	
	private long sendDateTime;
	
	private String userId ;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * Returns the held list itself, not a copy, so a caller's edits change this model.
	 */
	public List<ReadTimeItem> getLst() {
		return lst;
	}
	public void setLst(List<ReadTimeItem> lst) {
		this.lst = lst;
	}
	public long getSendDateTime() {
		return sendDateTime;
	}
	public void setSendDateTime(long sendDateTime) {
		this.sendDateTime = sendDateTime;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	

}
