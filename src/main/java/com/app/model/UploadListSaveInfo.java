/*
 * Pairs a book id with an MD5 string and a book title in a serializable bean. Each of its six
 * accessors first builds a join point from a static part created once in the class initializer and
 * calls the TestReader aspect's before hook, then reads or writes its field. The three-argument
 * constructor fills the fields without passing through the hook, and no value is validated
 * anywhere.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadListSaveInfo implements Serializable {
	private static JoinPoint.StaticPart jpGetBookID = null;
	private static JoinPoint.StaticPart jpSetBookID = null;
	private static JoinPoint.StaticPart jpGetMD5HasCode = null;
	private static JoinPoint.StaticPart jpSetMD5HasCode = null;
	private static JoinPoint.StaticPart jpGetBookTitle = null;
	private static JoinPoint.StaticPart jpSetBookTitle = null;

	/**
	 * A fixed version id keeps serialized instances readable across recompiles while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String bookID;

	/**
	 * The field name begins with capitals, so it differs from the parameter mD5HasCode used by the
	 * constructor and the setter.
	 */
	private String MD5HasCode;

	private String bookTitle;

	static {

		// The static block runs after the '= null' initializers above, so the static parts are
		// built last and stay set.
		initJoinPoints();
	}

	/**
	 * Builds six static parts, a getter and a setter for each of the three fields, from one
	 * Factory bound to this class.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UploadListSaveInfo.java",
				UploadListSaveInfo.class);
		jpGetBookID = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "getBookID",
								"com.yq.model.UploadListSaveInfo", "", "", "",
								"java.lang.String"), 26);
		jpSetBookID = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setBookID",
								"com.yq.model.UploadListSaveInfo",
								"java.lang.String", "bookID", "", "void"), 30);
		jpGetMD5HasCode = factory.makeSJP(
				JoinPoint.METHOD_EXECUTION,
				factory.makeMethodSig("1", "getMD5HasCode",
						"com.yq.model.UploadListSaveInfo", "", "", "",
						"java.lang.String"), 34);
		// The signature records the parameter name as MD5HasCode, matching the field name rather
		// than the Java parameter of setMD5HasCode.
		jpSetMD5HasCode = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setMD5HasCode",
								"com.yq.model.UploadListSaveInfo",
								"java.lang.String", "MD5HasCode", "", "void"),
						38);
		jpGetBookTitle = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "getBookTitle",
								"com.yq.model.UploadListSaveInfo", "", "", "",
								"java.lang.String"), 42);
		jpSetBookTitle = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setBookTitle",
								"com.yq.model.UploadListSaveInfo",
								"java.lang.String", "bookTitle", "", "void"),
						46);
	}

	/**
	 * Leaves all three fields null until the setters assign them.
	 */
	public UploadListSaveInfo() {
		super();
	}

	/**
	 * 
	 * @param bookID
	 *            书的id
	 * @param mD5HasCode
	 *            书的MD5 HasCode
	 * @param bookTitle
	 *            书名称
	 */
	public UploadListSaveInfo(String bookID, String mD5HasCode,
			String bookTitle) {
		super();
		this.bookID = bookID;
		// No this. qualifier is needed because the field MD5HasCode and the parameter mD5HasCode
		// differ in case, so this plain name refers to the field.
		MD5HasCode = mD5HasCode;
		this.bookTitle = bookTitle;
	}

	/**
	 * Builds a join point with no arguments, runs the before hook, then returns bookID; an
	 * exception from the hook skips the return.
	 */
	public String getBookID() {
		JoinPoint joinPoint = Factory.makeJP(jpGetBookID, this, this);
		TestReader.aspectOf().before(joinPoint);
		return bookID;
	}

	public void setBookID(String bookID) {
		JoinPoint joinPoint = Factory.makeJP(jpSetBookID, this, this, bookID);
		TestReader.aspectOf().before(joinPoint);
		this.bookID = bookID;
	}

	/**
	 * Returns the MD5 string as stored, without normalising its case or format.
	 */
	public String getMD5HasCode() {
		JoinPoint joinPoint = Factory.makeJP(jpGetMD5HasCode, this, this);
		TestReader.aspectOf().before(joinPoint);
		return MD5HasCode;
	}

	public void setMD5HasCode(String mD5HasCode) {
		// The argument is given to the hook while MD5HasCode still holds its previous value.
		JoinPoint joinPoint = Factory.makeJP(jpSetMD5HasCode, this, this,
				mD5HasCode);
		TestReader.aspectOf().before(joinPoint);
		// As in the constructor, the field and the parameter differ only in case, so this plain
		// assignment writes the field.
		MD5HasCode = mD5HasCode;
	}

	public String getBookTitle() {
		JoinPoint joinPoint = Factory.makeJP(jpGetBookTitle, this, this);
		TestReader.aspectOf().before(joinPoint);
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		// The new title is passed to the hook first and assigned only if the hook returns
		// normally.
		JoinPoint joinPoint = Factory.makeJP(jpSetBookTitle, this, this,
				bookTitle);
		TestReader.aspectOf().before(joinPoint);
		this.bookTitle = bookTitle;
	}

}
