/*
 * Serializable record of one reply to a post: its id, text, time string and two users. Neither
 * user getter ever returns null, and getAddTimeMills turns the stored time string into
 * milliseconds through DateUtils.
 */
package com.app.model;

import java.io.Serializable;

import text.DateUtils;

public class BookPostReplyItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String replyId;
	
	private String intro;
	
	private String addTime;
	
	private UserItem user;
	
	private UserItem floorUser;

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public UserItem getUser() {
		// A null user gives a new empty UserItem on every call, so changes made to that object are
		// not kept.
		if(user == null){
			return new UserItem();
		}
		return user;
	}

	public void setUser(UserItem user) {
		this.user = user;
	}

	public UserItem getFloorUser() {
		if(floorUser == null){
			return new UserItem();
		}
		return floorUser;
	}

	public void setFloorUser(UserItem floorUser) {
		this.floorUser = floorUser;
	}
	
	public long getAddTimeMills()
	{
		// addTime must follow the pattern year-month-day hour:minute:second with a 24-hour clock;
		// how null or other formats are handled is up to DateUtils.
		return DateUtils.getMillonsByDateStr(addTime, "yyyy-MM-dd HH:mm:ss");
	}
	
}
