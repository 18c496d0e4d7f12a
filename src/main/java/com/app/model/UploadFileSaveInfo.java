/*
 * Records a file's MD5 string together with an int upload status in a serializable bean. Each
 * getter and setter creates a join point from a static part built once in the class initializer
 * and passes it to the TestReader aspect's before hook, then reads or writes its field.
 * Constructors assign the fields directly, so they never reach the hook.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UploadFileSaveInfo implements Serializable {
	private static JoinPoint.StaticPart jpGetFileMd5 = null;
	private static JoinPoint.StaticPart jpSetFileMd5 = null;
	private static JoinPoint.StaticPart jpGetUploadStatus = null;
	private static JoinPoint.StaticPart jpSetUploadStatus = null;

	private static final long serialVersionUID = 1L;

	private String fileMd5;

	/**
	 * The explicit 0 matches the int default and is the value left by the no-argument constructor.
	 */
	private int uploadStatus = 0;

	static {

		// This must run after the '= null' static initializers above, or they would reset the
		// static parts that initJoinPoints creates.
		initJoinPoints();
	}

	/**
	 * Builds the four static parts, one per accessor, once per class load from a Factory bound to
	 * this class.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UploadFileSaveInfo.java",
				UploadFileSaveInfo.class);
		jpGetFileMd5 = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "getFileMd5",
								"com.yq.model.UploadFileSaveInfo", "", "",
								"", "java.lang.String"), 25);
		jpSetFileMd5 = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setFileMd5",
								"com.yq.model.UploadFileSaveInfo",
								"java.lang.String", "fileMd5", "", "void"), 29);
		jpGetUploadStatus = factory.makeSJP(
				JoinPoint.METHOD_EXECUTION,
				factory.makeMethodSig("1", "getUploadStatus",
						"com.yq.model.UploadFileSaveInfo", "", "", "", "int"),
				33);
		jpSetUploadStatus = factory
				.makeSJP(
						JoinPoint.METHOD_EXECUTION,
						factory.makeMethodSig("1", "setUploadStatus",
								"com.yq.model.UploadFileSaveInfo", "int",
								"uploadStatus", "", "void"), 37);
	}

	/**
	 * Leaves fileMd5 null and uploadStatus at 0.
	 */
	public UploadFileSaveInfo() {
		super();
	}

	/**
	 * 
	 * @param fileMd5
	 *            MD5 HasCode
	 * @param uploadStatus
	 *            上传状态
	 */
	public UploadFileSaveInfo(String fileMd5, int uploadStatus) {
		// Field initializers run after super() and before the rest of this body, so uploadStatus
		// is first set to 0 and then overwritten. For example, new UploadFileSaveInfo("x", 2) ends
		// with uploadStatus 2.
		super();
		this.fileMd5 = fileMd5;

		this.uploadStatus = uploadStatus;
	}

	public String getFileMd5() {
		JoinPoint joinPoint = Factory.makeJP(jpGetFileMd5, this, this);
		TestReader.aspectOf().before(joinPoint);
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		// The new MD5 string is handed to the hook before the field changes; it is stored as
		// given, even if null.
		JoinPoint joinPoint = Factory.makeJP(jpSetFileMd5, this, this, fileMd5);
		TestReader.aspectOf().before(joinPoint);
		this.fileMd5 = fileMd5;
	}

	public int getUploadStatus() {
		JoinPoint joinPoint = Factory.makeJP(jpGetUploadStatus, this, this);
		TestReader.aspectOf().before(joinPoint);
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		// Boxes the int with Conversions.intObject so it can travel as the join point's Object
		// argument.
		JoinPoint joinPoint = Factory.makeJP(jpSetUploadStatus, this, this,
				Conversions.intObject(uploadStatus));
		TestReader.aspectOf().before(joinPoint);
		this.uploadStatus = uploadStatus;
	}

}
