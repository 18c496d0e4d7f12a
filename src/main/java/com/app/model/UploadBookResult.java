/*
 * Carries the outcome of a book upload as a serializable pair of a book id string and an int
 * status. Each of its four accessors builds a join point from a static part prepared in the class
 * initializer and calls the TestReader aspect's before hook before touching its field. The
 * two-argument constructor sets both fields directly without calling the hook.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UploadBookResult implements Serializable {
	private static JoinPoint.StaticPart jpGetBookId = null;
	private static JoinPoint.StaticPart jpSetBookId = null;
	private static JoinPoint.StaticPart jpGetStatus = null;
	private static JoinPoint.StaticPart jpSetStatus = null;

	/**
	 * A fixed version id keeps serialized results compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private String bookId;// 书的唯一标志
	/**
	 * This is a plain int that is 0 until set; this class gives no meaning to particular values.
	 */
	private int status;

	static {

		// The static block runs after the '= null' initializers above it, so the static parts it
		// builds are not overwritten.
		initJoinPoints();
	}

	/**
	 * Prepares the four static parts once per class load; the getter signatures have empty
	 * parameter strings, and the setters name one parameter each.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UploadBookResult.java",
				UploadBookResult.class);
		jpGetBookId = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "getBookId",
								"com.yq.model.UploadBookResult", "", "",
								"", "java.lang.String"), 19);
		jpSetBookId = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setBookId",
								"com.yq.model.UploadBookResult",
								"java.lang.String", "bookId", "", "void"), 23);
		jpGetStatus = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "getStatus",
								"com.yq.model.UploadBookResult", "", "",
								"", "int"), 27);
		jpSetStatus = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setStatus",
								"com.yq.model.UploadBookResult", "int",
								"status", "", "void"), 31);
	}

	public UploadBookResult() {
		super();
	}

	/**
	 * Assigns the fields directly, so constructing an instance does not invoke the before hook.
	 */
	public UploadBookResult(String bookId, int status) {
		super();
		this.bookId = bookId;
		this.status = status;
	}

	public String getBookId() {
		JoinPoint joinPoint = Factory.makeJP(jpGetBookId, this, this);
		TestReader.aspectOf().before(joinPoint);
		return bookId;
	}

	public void setBookId(String bookId) {
		JoinPoint joinPoint = Factory.makeJP(jpSetBookId, this, this, bookId);
		TestReader.aspectOf().before(joinPoint);
		this.bookId = bookId;
	}

	public int getStatus() {
		JoinPoint joinPoint = Factory.makeJP(jpGetStatus, this, this);
		TestReader.aspectOf().before(joinPoint);
		return status;
	}

	public void setStatus(int status) {
		// The int status is boxed with Conversions.intObject because join-point arguments are
		// Objects.
		JoinPoint joinPoint = Factory.makeJP(jpSetStatus, this, this,
				Conversions.intObject(status));
		TestReader.aspectOf().before(joinPoint);
		this.status = status;
	}

}
