/*
 * Serializable holder for one post, a batch of its replies and the users who praised it. It is
 * filled through setters and read through getters, with no logic of its own.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class BookPostReply implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts false and changes only through setEnd, so callers decide what the flag means.
	 */
	private boolean isEnd;
	
	private BookPostItem post;
	
	private List<BookPostReplyItem> replies;
	
	private List<UserItem> praiseUsers;


	public boolean isEnd() {
		return isEnd;
	}


	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}


	public BookPostItem getPost() {
		return post;
	}


	public void setPost(BookPostItem post) {
		this.post = post;
	}


	/**
	 * Returns the stored list itself, or null if setReplies was never called.
	 */
	public List<BookPostReplyItem> getReplies() {
		return replies;
	}


	public void setReplies(List<BookPostReplyItem> replies) {
		this.replies = replies;
	}


	public List<UserItem> getPraiseUsers() {
		return praiseUsers;
	}


	public void setPraiseUsers(List<UserItem> praiseUsers) {
		this.praiseUsers = praiseUsers;
	}
	
}
