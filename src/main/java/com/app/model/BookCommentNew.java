/*
 * Wraps one batch of book comments together with a flag telling whether that batch is the last, as
 * a serializable bean. Each of its four accessors builds a join point from a static part created
 * at class load. It passes that join point to the TestReader aspect's before advice, then reads or
 * writes its field.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookCommentNew implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * False until setEnd is called, the Java default for boolean.
	 */
	private boolean isEnd;
	/**
	 * Null until setComments is called; getComments hands back this same list reference, so a
	 * caller that changes the list changes this object's contents.
	 */
	private List<BookCommentItem> comments;
	
	private static JoinPoint.StaticPart joinPointIsEnd = null;
	private static JoinPoint.StaticPart joinPointSetEnd = null;
	private static JoinPoint.StaticPart joinPointGetComments = null;
	private static JoinPoint.StaticPart joinPointSetComments = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BookCommentNew.java", BookCommentNew.class);
		joinPointIsEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.BookCommentNew", "", "", "", "boolean"), 18);
		joinPointSetEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.BookCommentNew", "boolean", "end", "", "void"), 22);
		joinPointGetComments = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getComments", "com.yq.model.BookCommentNew", "", "", "", "java.util.List"), 26);
		joinPointSetComments = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setComments", "com.yq.model.BookCommentNew", "java.util.List", "comments", "", "void"), 30);
	}

	public boolean isEnd(){
		JoinPoint joinPoint = Factory.makeJP(joinPointIsEnd, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.isEnd;
	}

	public void setEnd(boolean isEnd){
		// The boolean is boxed with Conversions.booleanObject because join point arguments are
		// objects.
		JoinPoint joinPoint = Factory.makeJP(joinPointSetEnd, this, this, Conversions.booleanObject(isEnd));
		TestReader.aspectOf().before(joinPoint);
		this.isEnd = isEnd;
	}

	public List<BookCommentItem> getComments(){
		JoinPoint joinPoint = Factory.makeJP(joinPointGetComments, this, this);
		TestReader.aspectOf().before(joinPoint);
		return this.comments;
	}

	public void setComments(List<BookCommentItem> comments){
		JoinPoint joinPoint = Factory.makeJP(joinPointSetComments, this, this, comments);
		TestReader.aspectOf().before(joinPoint);
		this.comments = comments;
	}
}
