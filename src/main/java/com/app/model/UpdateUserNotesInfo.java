/*
 * Holds one note attached to a book as a serializable bean with fourteen instance fields. Together
 * they carry the book, note and chapter identifiers, the note's type and position, a chapter
 * index, remark and text fields, two date strings, names, a file name and a float persent. Every
 * getter and setter first builds an AspectJ join point from a static part prepared once in the
 * class initializer, hands it to the TestReader aspect's before hook, and only then reads or
 * writes its field. The static parts must exist before any accessor runs, which the static block
 * guarantees at class load.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Being Serializable, an instance writes its fourteen instance fields to the stream. The
 * join-point fields are static and so are never part of the serialized form.
 */
public class UpdateUserNotesInfo implements Serializable {
	/**
	 * There is one static part per accessor, 28 in all, a getter and a setter for each of the 14
	 * fields. Each describes its method's signature once, so a call only has to pair it with the
	 * current instance and any argument.
	 */
	private static JoinPoint.StaticPart jpGetBookID = null;
	private static JoinPoint.StaticPart jpSetBookID = null;
    private static JoinPoint.StaticPart jpGetChapterID = null;
    private static JoinPoint.StaticPart jpSetChapterID = null;
	private static JoinPoint.StaticPart jpGetRemark = null;
	private static JoinPoint.StaticPart jpSetRemark = null;
	private static JoinPoint.StaticPart jpGetCreateDate = null;
	private static JoinPoint.StaticPart jpSetCreateDate = null;
	private static JoinPoint.StaticPart jpGetLastupdateDate = null;
	private static JoinPoint.StaticPart jpSetLastupdateDate = null;
	private static JoinPoint.StaticPart jpGetBookName = null;
	private static JoinPoint.StaticPart jpSetBookName = null;
	private static JoinPoint.StaticPart jpGetRawID = null;
	private static JoinPoint.StaticPart jpSetRawID = null;
	private static JoinPoint.StaticPart jpGetRawType = null;
	private static JoinPoint.StaticPart jpSetRawType = null;
	private static JoinPoint.StaticPart jpGetRawPosition = null;
	private static JoinPoint.StaticPart jpSetRawPosition = null;
	private static JoinPoint.StaticPart jpGetChapterIndex = null;
	private static JoinPoint.StaticPart jpSetChapterIndex = null;
	private static JoinPoint.StaticPart jpGetChapterName = null;
	private static JoinPoint.StaticPart jpSetChapterName = null;
	private static JoinPoint.StaticPart jpGetOrigText = null;
	private static JoinPoint.StaticPart jpSetOrigText = null;
	private static JoinPoint.StaticPart jpGetFileName = null;
	private static JoinPoint.StaticPart jpSetFileName = null;
	private static JoinPoint.StaticPart jpGetPersent = null;
    private static JoinPoint.StaticPart jpSetPersent = null;

	/**
	 * A fixed version id keeps previously serialized instances readable across recompiles as long
	 * as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private  String bookID; // 书的唯一标志id
    private  String rawID; // 此笔记的唯一标志id
    private String rawType; // 标记类型
    private  String rawPosition; // 标记的位置
    /**
     * This is a plain int, so it reads 0 until set, and an index of 0 cannot be told apart from
     * one never assigned.
     */
    private  int chapterIndex; // 唯一章节排名
    private  String chapterID; // 章节文本中的唯一章节ID[chapterID]
    private  String remark; // 备注
    private  String createDate; // 标注创建时间
    private  String lastupdateDate; // 标注最后更改时间
    /**
     * Like the strings above, these stay null when the no-argument constructor is used and no
     * setter is called.
     */
    private  String bookName;
    private  String chapterName;
    private  String origText;
    private  String fileName;
    /**
     * A float that defaults to 0.0f; nothing in this class limits its range.
     */
    private  float persent; // 阅读进度

    static {

      // The static block must stay below the '= null' field initializers, because Java runs static
      // initializers in textual order. Moved above them, those initializers would run afterwards
      // and reset every static part to null.
      initJoinPoints();
    }

    /**
     * Builds all 28 static parts from one Factory bound to this class, each pairing
     * METHOD_EXECUTION with a signature given as strings. The strings are, in order: a modifier
     * string, the method name, a declaring type name, parameter types, parameter names, exception
     * types and the return type. It runs once per class load.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateUserNotesInfo.java",
                UpdateUserNotesInfo.class);
        // Getters take no arguments, so their parameter-type and parameter-name strings are empty
        // and only the trailing return type is filled, here java.lang.String.
        jpGetBookID = factory
                .makeSJP(
                        JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("1", "getBookID",
                                "com.yq.model.UpdateUserNotesInfo", "", "",
                                "", "java.lang.String"), 48);
        // Setters list exactly one parameter type with its name, here java.lang.String and bookID,
        // and return void.
        jpSetBookID = factory
                .makeSJP(
                        JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("1", "setBookID",
                                "com.yq.model.UpdateUserNotesInfo",
                                "java.lang.String", "bookID", "", "void"), 52);
        // The same getter and setter pattern repeats for every remaining field; only the method
        // name, the field's type and the parameter name change.
        jpGetRawID = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getRawID",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 56);
        jpSetRawID = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setRawID",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "rawID", "", "void"), 60);
        jpGetRawType = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getRawType",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 64);
        jpSetRawType = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setRawType",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "rawType", "", "void"), 68);
        jpGetRawPosition = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getRawPosition",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 72);
        jpSetRawPosition = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setRawPosition",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "rawPosition", "", "void"), 76);
        // This signature uses the primitive int return type to match the chapterIndex field rather
        // than a boxed Integer.
        jpGetChapterIndex = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getChapterIndex",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "int"), 80);
        // The parameter is declared as int here, while the matching setter must box its argument
        // before passing it as a join-point argument.
        jpSetChapterIndex = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setChapterIndex",
                        "com.yq.model.UpdateUserNotesInfo",
                        "int", "chapterIndex", "", "void"), 84);
        jpGetChapterID = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getChapterID",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 88);
        jpSetChapterID = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setChapterID",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "chapterID", "", "void"), 92);
        jpGetRemark = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getRemark",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 96);
        jpSetRemark = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setRemark",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "remark", "", "void"), 100);
        jpGetCreateDate = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getCreateDate",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 104);
        jpSetCreateDate = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setCreateDate",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "createDate", "", "void"), 108);
        jpGetLastupdateDate = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getLastupdateDate",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 112);
        jpSetLastupdateDate = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setLastupdateDate",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "lastupdateDate", "", "void"), 116);
        jpGetBookName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getBookName",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 120);
        jpSetBookName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setBookName",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "bookName", "", "void"), 124);
        jpGetChapterName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getChapterName",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 128);
        jpSetChapterName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setChapterName",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "chapterName", "", "void"), 132);
        jpGetOrigText = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getOrigText",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 136);
        jpSetOrigText = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setOrigText",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "origText", "", "void"), 140);

        jpGetFileName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getFileName",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "java.lang.String"), 144);
        jpSetFileName = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setFileName",
                        "com.yq.model.UpdateUserNotesInfo",
                        "java.lang.String", "fileName", "", "void"), 148);

        // The float return type mirrors the persent field; its setter boxes the value the same way
        // setChapterIndex does.
        jpGetPersent = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "getPersent",
                        "com.yq.model.UpdateUserNotesInfo", "", "",
                        "", "float"), 152);
        jpSetPersent = factory
        .makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setPersent",
                        "com.yq.model.UpdateUserNotesInfo",
                        "float", "persent", "", "void"), 156);
    }

	/**
	 * Leaves every field at its default: null for the strings, 0 for chapterIndex and 0.0f for
	 * persent. The setters fill the fields afterwards.
	 */
	public UpdateUserNotesInfo() {
		super();
	}

	/**
	 * Copies all 14 arguments straight into the fields without calling the setters, so no join
	 * point is built and the TestReader hook is not called during construction.
	 */
	public UpdateUserNotesInfo(String bookID,  String rawID,
			 String rawType,
			 String rawPosition, int chapterIndex, String chapterID,
			String remark, String createDate, String lastupdateDate,
			String bookName, String chapterName, String origText,
			String fileName, float persent) {
		super();
		this.bookID = bookID;
		this.rawID = rawID;
		this.rawType = rawType;
		this.rawPosition = rawPosition;
		this.chapterIndex = chapterIndex;
		this.chapterID = chapterID;
		this.remark = remark;
		this.createDate = createDate;
		this.lastupdateDate = lastupdateDate;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.origText = origText;
		this.fileName = fileName;
		this.persent = persent;
	}

	/**
	 * Builds a join point with this instance as both the executing object and the target and with
	 * no arguments. It runs the aspect's before hook and then returns the field, so an exception
	 * thrown by the hook propagates and no value is returned.
	 */
	public  String getBookID() {
	  JoinPoint joinPoint = Factory.makeJP(jpGetBookID, this, this);
	  TestReader.aspectOf().before(joinPoint);
		return bookID;
	}

	/**
	 * The new value is passed as the join point's single argument, so the hook can see it while
	 * the field still holds the old value. If the hook throws, the assignment never happens.
	 */
	public  void setBookID(String bookID) {
	  JoinPoint joinPoint = Factory.makeJP(jpSetBookID, this, this,bookID);
      TestReader.aspectOf().before(joinPoint);
		this.bookID = bookID;
	}

	/**
	 * Follows the same order as getBookID: build the join point, call the before hook, then return
	 * the field.
	 */
	public String getRawID() {
	  JoinPoint joinPoint = Factory.makeJP(jpGetRawID, this, this);
      TestReader.aspectOf().before(joinPoint);
		return rawID;
	}

	/**
	 * The new rawID is offered to the hook first and stored only if the hook returns normally.
	 */
	public void setRawID(String rawID) {
	  JoinPoint joinPoint = Factory.makeJP(jpSetRawID, this, this,rawID);
      TestReader.aspectOf().before(joinPoint);
		this.rawID = rawID;
	}
	public String getRawType() {
      JoinPoint joinPoint = Factory.makeJP(jpGetRawType, this, this);
      TestReader.aspectOf().before(joinPoint);
		return rawType;
	}

	public void setRawType(String rawType) {
      JoinPoint joinPoint = Factory.makeJP(jpSetRawType, this, this,rawType);
      TestReader.aspectOf().before(joinPoint);
		this.rawType = rawType;
	}

	public  String getRawPosition() {
      JoinPoint joinPoint = Factory.makeJP(jpGetRawPosition, this, this);
      TestReader.aspectOf().before(joinPoint);
		return rawPosition;
	}

	public  void setRawPosition(String rawPosition) {
      JoinPoint joinPoint = Factory.makeJP(jpSetRawPosition, this, this,rawPosition);
      TestReader.aspectOf().before(joinPoint);
		this.rawPosition = rawPosition;
	}

	/**
	 * Returns the primitive directly; the join point for a getter carries no arguments, so no
	 * boxing is needed here.
	 */
	public  int getChapterIndex() {
      JoinPoint joinPoint = Factory.makeJP(jpGetChapterIndex, this, this);
      TestReader.aspectOf().before(joinPoint);
		return chapterIndex;
	}

	public  void setChapterIndex(int chapterIndex) {
      // Join-point arguments are Objects, so Conversions.intObject boxes the int; for example, a
      // chapterIndex of 7 reaches the hook as an Integer 7.
      JoinPoint joinPoint = Factory.makeJP(jpSetChapterIndex, this, this,Conversions.intObject(chapterIndex));
      TestReader.aspectOf().before(joinPoint);
		this.chapterIndex = chapterIndex;
	}

	public  String getChapterID() {
      JoinPoint joinPoint = Factory.makeJP(jpGetChapterID, this, this);
      TestReader.aspectOf().before(joinPoint);
		return chapterID;
	}

	public  void setChapterID(String chapterID) {
      JoinPoint joinPoint = Factory.makeJP(jpSetChapterID, this, this,chapterID);
      TestReader.aspectOf().before(joinPoint);
		this.chapterID = chapterID;
	}

	public  String getRemark() {
      JoinPoint joinPoint = Factory.makeJP(jpGetRemark, this, this);
      TestReader.aspectOf().before(joinPoint);
		return remark;
	}

	/**
	 * The value is stored exactly as given, including null or an empty string, since no setter in
	 * this class validates its input.
	 */
	public  void setRemark(String remark) {
      JoinPoint joinPoint = Factory.makeJP(jpSetRemark, this, this,remark);
      TestReader.aspectOf().before(joinPoint);
		this.remark = remark;
	}

	public  String getCreateDate() {
      JoinPoint joinPoint = Factory.makeJP(jpGetCreateDate, this, this);
      TestReader.aspectOf().before(joinPoint);
		return createDate;
	}

	/**
	 * The dates are plain strings, so nothing parses them or checks that lastupdateDate is not
	 * earlier than createDate.
	 */
	public  void setCreateDate(String createDate) {
      JoinPoint joinPoint = Factory.makeJP(jpSetCreateDate, this, this,createDate);
      TestReader.aspectOf().before(joinPoint);
		this.createDate = createDate;
	}

	public  String getLastupdateDate() {
      JoinPoint joinPoint = Factory.makeJP(jpGetLastupdateDate, this, this);
      TestReader.aspectOf().before(joinPoint);
		return lastupdateDate;
	}

	public  void setLastupdateDate(String lastupdateDate) {
      JoinPoint joinPoint = Factory.makeJP(jpSetLastupdateDate, this, this,lastupdateDate);
      TestReader.aspectOf().before(joinPoint);
		this.lastupdateDate = lastupdateDate;
	}

	public  String getBookName() {
      JoinPoint joinPoint = Factory.makeJP(jpGetBookName, this, this);
      TestReader.aspectOf().before(joinPoint);
		return bookName;
	}

	public  void setBookName(String bookName) {
      JoinPoint joinPoint = Factory.makeJP(jpSetBookName, this, this,bookName);
      TestReader.aspectOf().before(joinPoint);
		this.bookName = bookName;
	}

	public  String getChapterName() {
      JoinPoint joinPoint = Factory.makeJP(jpGetChapterName, this, this);
      TestReader.aspectOf().before(joinPoint);
		return chapterName;
	}

	public  void setChapterName(String chapterName) {
      JoinPoint joinPoint = Factory.makeJP(jpSetChapterName, this, this,chapterName);
      TestReader.aspectOf().before(joinPoint);
		this.chapterName = chapterName;
	}

	public  String getOrigText() {
      JoinPoint joinPoint = Factory.makeJP(jpGetOrigText, this, this);
      TestReader.aspectOf().before(joinPoint);
		return origText;
	}

	public  void setOrigText(String origText) {
      JoinPoint joinPoint = Factory.makeJP(jpSetOrigText, this, this,origText);
      TestReader.aspectOf().before(joinPoint);
		this.origText = origText;
	}

	public String getFileName() {
        JoinPoint joinPoint = Factory.makeJP(jpGetFileName, this, this);
        TestReader.aspectOf().before(joinPoint);
		return fileName;
	}
	public void setFileName(String fileName) {
        JoinPoint joinPoint = Factory.makeJP(jpSetFileName, this, this,fileName);
        TestReader.aspectOf().before(joinPoint);
		this.fileName = fileName;
	}
	/**
	 * Returns the stored float unchanged after the hook runs.
	 */
	public float getPersent() {
        JoinPoint joinPoint = Factory.makeJP(jpGetPersent, this, this);
        TestReader.aspectOf().before(joinPoint);
		return persent;
	}
	public void setPersent(float persent) {
        // Conversions.floatObject boxes the float for the join point; for example, 0.5f is passed
        // to the hook as a Float 0.5.
        JoinPoint joinPoint = Factory.makeJP(jpSetPersent, this, this,Conversions.floatObject(persent));
        TestReader.aspectOf().before(joinPoint);
		this.persent = persent;
	}
}
