/*
 * Wraps one page of posts: a list of CommunityHomePagePostItem2 entries and a flag telling whether
 * the list has ended. Each of its four accessors reports a join point to the TestReader aspect
 * before touching its field. The join points are built from static descriptors that the static
 * initializer fills through ajc$preClinit.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CommunityHomePagePostResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPosts is called; the list is stored and returned as the same reference, not
	 * copied.
	 */
	private List<CommunityHomePagePostItem2> posts;

	/**
	 * Defaults to false, so a new result reads as not ended until setEnd(true) is called.
	 */
	private boolean isEnd;

	/**
	 * @return the posts
	 */
	public List<CommunityHomePagePostItem2> getPosts() {
		JoinPoint point = Factory.makeJP(getPostsPoint, this, this);
		TestReader.aspectOf().before(point);
		return posts;
	}

	/**
	 * @param posts the posts to set
	 */
	public void setPosts(List<CommunityHomePagePostItem2> posts) {
		JoinPoint point = Factory.makeJP(setPostsPoint, this, this, posts);
		TestReader.aspectOf().before(point);
		this.posts = posts;
	}

	/**
	 * @return the isEnd
	 */
	public boolean isEnd() {
		JoinPoint point = Factory.makeJP(isEndPoint, this, this);
		TestReader.aspectOf().before(point);
		return isEnd;
	}

	/**
	 * @param isEnd the isEnd to set
	 */
	public void setEnd(boolean isEnd) {
		// Conversions.booleanObject boxes the flag, because join point arguments are Objects;
		// setEnd(true) gives the aspect a Boolean true.
		JoinPoint point = Factory.makeJP(setEndPoint, this, this, Conversions.booleanObject(isEnd));
		TestReader.aspectOf().before(point);
		this.isEnd = isEnd;
	}

	/**
	 * Shared, static descriptors for the four accessors, filled once in ajc$preClinit and not
	 * serialized with instances.
	 */
	private static JoinPoint.StaticPart getPostsPoint;
	private static JoinPoint.StaticPart setPostsPoint;
	private static JoinPoint.StaticPart isEndPoint;
	private static JoinPoint.StaticPart setEndPoint;

	static {
		// Runs at class initialization, so all four descriptors exist before any accessor can
		// build a join point from them.
		ajc$preClinit();
	}

	// Builds the join point descriptions handed to TestReader before each accessor runs.
	private static void ajc$preClinit() {
		Factory factory = new Factory("CommunityHomePagePostResult.java", CommunityHomePagePostResult.class);

		getPostsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPosts", "com.yq.model.CommunityHomePagePostResult", "", "", "", "java.util.List"), 16);

		setPostsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosts", "com.yq.model.CommunityHomePagePostResult", "java.util.List", "posts", "", "void"), 20);

		isEndPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.CommunityHomePagePostResult", "", "", "", "boolean"), 24);

		setEndPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.CommunityHomePagePostResult", "boolean", "end", "", "void"), 28);

	}
}
