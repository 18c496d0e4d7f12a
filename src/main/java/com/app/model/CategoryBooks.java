/*
 * Serializable result holding a list of BookItem, a list of BookTag2 and an isEnd flag. Each
 * getter and setter first passes a JoinPoint to TestReader's before advice, then reads or assigns
 * its field. Both lists are kept by reference with no null or empty check, so they are null until
 * set and callers share them.
 */
package com.app.model;

import bookdetail.BookItem;
import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CategoryBooks implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The explicit false matches the Java default, so isEnd() returns false until setEnd(true) is
	 * called.
	 */
	private boolean isEnd = false;
	private List<BookItem> books;
	private List<BookTag2> tags;

	public boolean isEnd() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		TestReader.aspectOf().before(point);
		return isEnd;
	}

	public void setEnd(boolean end) {
		// Conversions.booleanObject boxes the flag for the JoinPoint arguments; setEnd(true) hands
		// a Boolean true to the advice before the field changes.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(end));
		TestReader.aspectOf().before(point);
		isEnd = end;
	}

	public List<BookItem> getBooks() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		TestReader.aspectOf().before(point);
		return books;
	}

	public void setBooks(List<BookItem> books) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, books);
		TestReader.aspectOf().before(point);
		this.books = books;
	}

	public List<BookTag2> getTags() {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
		TestReader.aspectOf().before(point);
		return tags;
	}

	public void setTags(List<BookTag2> tags) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, tags);
		TestReader.aspectOf().before(point);
		this.tags = tags;
	}

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;

	static {
		// This block must stay after the descriptor fields, or their null initializers would run
		// later and undo ajc$preClinit.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory localFactory = new Factory("CategoryBooks.java", CategoryBooks.class);
		// The boolean accessor is recorded under its real name isEnd, and setEnd records its
		// parameter name as "end", not "isEnd".
		ajc$tjp_0 = localFactory
				.makeSJP("method-execution",
						localFactory.makeMethodSig("1", "isEnd", "com.yq.model.CategoryBooks", "", "", "", "boolean"),
						22);
		ajc$tjp_1 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setEnd", "com.yq.model.CategoryBooks", "boolean", "end", "", "void"),
				26);
		ajc$tjp_2 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getBooks", "com.yq.model.CategoryBooks", "", "", "", "java.util.List"),
				30);
		ajc$tjp_3 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setBooks", "com.yq.model.CategoryBooks", "java.util.List", "books", "",
						"void"), 34);
		ajc$tjp_4 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "getTags", "com.yq.model.CategoryBooks", "", "", "", "java.util.List"),
				38);
		ajc$tjp_5 = localFactory.makeSJP("method-execution",
				localFactory.makeMethodSig("1", "setTags", "com.yq.model.CategoryBooks", "java.util.List", "tags", "",
						"void"), 42);
	}

}
