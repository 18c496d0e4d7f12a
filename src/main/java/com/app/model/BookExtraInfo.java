/*
 * Stores extra per-book data, a book id and a free count, as a serializable entity that ORMLite
 * maps to a database table. Its accessors follow the same pattern as the other models: each builds
 * a join point from a static part created when the class loads. Each runs the TestReader aspect's
 * before advice before touching its field.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 书籍的余留信息
 */
@DatabaseTable(tableName = "_bk_extra_info")
public class BookExtraInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes bookId the table's primary key, so each book id maps to at most one row;
	 * explicit column names keep the schema fixed if the Java fields are renamed.
	 */
	@DatabaseField(id = true,columnName = "bookId")
	private String bookId;
	@DatabaseField(columnName = "freeCount")
	private int freeCount;
	
	private static JoinPoint.StaticPart joinPointGetSerialVersionUID = null;
	private static JoinPoint.StaticPart joinPointGetBookId = null;
	private static JoinPoint.StaticPart joinPointSetBookId = null;
	private static JoinPoint.StaticPart joinPointGetFreeCount = null;
	private static JoinPoint.StaticPart joinPointSetFreeCount = null;
	static {
		initJoinPoints();
	}
	private static void initJoinPoints(){
		Factory factory = new Factory("BookExtraInfo.java", BookExtraInfo.class);
		// "9" combines the public and static modifier flags, matching getSerialVersionUID.
		joinPointGetSerialVersionUID = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.BookExtraInfo", "", "", "", "long"), 23);
		joinPointGetBookId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookId", "com.yq.model.BookExtraInfo", "", "", "", "java.lang.String"), 27);
		joinPointSetBookId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookId", "com.yq.model.BookExtraInfo", "java.lang.String", "bookId", "", "void"), 31);
		joinPointGetFreeCount = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFreeCount", "com.yq.model.BookExtraInfo", "", "", "", "int"), 35);
		joinPointSetFreeCount = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFreeCount", "com.yq.model.BookExtraInfo", "int", "freeCount", "", "void"), 39);
	}
	public static long getSerialVersionUID() {
		
		// A static method has no instance, so null is passed for both the executing object and the
		// target.
		JoinPoint joinPoint = Factory.makeJP(joinPointGetSerialVersionUID, null, null);
		      TestReader.aspectOf().before(joinPoint);
		      // Returns the same value as serialVersionUID, written as a literal instead of
		      // reading the field.
		      return 1L;
	}
	public String getBookId(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetBookId, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.bookId;
	}
	
	public void setBookId(String bookId){
	JoinPoint joinPoint = Factory.makeJP(joinPointSetBookId, this, this, bookId);
	  TestReader.aspectOf().before(joinPoint);
	  this.bookId = bookId;
	}
	public int getFreeCount(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetFreeCount, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.freeCount;
	}
	
	public void setFreeCount(int freeCount){
	JoinPoint joinPoint = Factory.makeJP(joinPointSetFreeCount, this, this, Conversions.intObject(freeCount));
	  TestReader.aspectOf().before(joinPoint);
	  this.freeCount = freeCount;
	}
}
