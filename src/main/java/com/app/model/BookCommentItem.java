/*
 * Holds one comment on a book as a serializable bean: its id, two integer scores, intro and
 * content text, a reply count, a date string, and the posting user and the book. Every getter and
 * setter first builds an AspectJ join point from a static part prepared once when the class loads.
 * It hands that join point to the TestReader aspect's before advice, and only then reads or writes
 * its field. getUser and getBook never return null, and getDateMills derives a millisecond time
 * from the stored date string instead of from a field of its own.
 */
package com.app.model;

import bookdetail.BookItem;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.DateUtils;

public class BookCommentItem implements Serializable{
	/**
	 * Fixed at 1 so serialized instances stay readable while the field set is unchanged; the
	 * static join point fields below are not part of the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	
	private String commentId;
	private int ranking;
	private String intro;
	private String content;
	private int rank;
	
	/**
	 * Starts at 0 explicitly, which is also the int default, so an item never given a reply count
	 * reports zero.
	 */
	private int reply=0;
	
	/**
	 * Kept as text; getDateMills reads it with the yyyy-MM-dd HH:mm:ss pattern.
	 */
	private String date;
	
	/**
	 * Serializing an instance whose user or book is non-null succeeds only if UserItem and
	 * BookItem are serializable as well.
	 */
	private UserItem user;
	private BookItem book;
	
	/**
	 * One static part per accessor, each describing a method execution, filled in by the static
	 * block below and shared by all instances. getDateMills has only a getter part because it has
	 * no backing field to set.
	 */
	private static JoinPoint.StaticPart joinPointGetCommentId = null;
	private static JoinPoint.StaticPart joinPointSetCommentId = null;
	private static JoinPoint.StaticPart joinPointGetRanking = null;
	private static JoinPoint.StaticPart joinPointSetRanking = null;
	private static JoinPoint.StaticPart joinPointGetIntro = null;
	private static JoinPoint.StaticPart joinPointSetIntro = null;
	private static JoinPoint.StaticPart joinPointGetContent = null;
	private static JoinPoint.StaticPart joinPointSetContent = null;
	private static JoinPoint.StaticPart joinPointGetRank = null;
	private static JoinPoint.StaticPart joinPointSetRank = null;
	private static JoinPoint.StaticPart joinPointGetReply = null;
	private static JoinPoint.StaticPart joinPointSetReply = null;
	private static JoinPoint.StaticPart joinPointGetDate = null;
	private static JoinPoint.StaticPart joinPointSetDate = null;
	private static JoinPoint.StaticPart joinPointGetUser = null;
	private static JoinPoint.StaticPart joinPointSetUser = null;
	private static JoinPoint.StaticPart joinPointGetBook = null;
	private static JoinPoint.StaticPart joinPointSetBook = null;
	private static JoinPoint.StaticPart joinPointGetDateMills = null;
	
	static{
		// Runs once at class initialization, so every static part is set before any accessor can
		// execute.
		initJoinPoints();
	}
	/**
	 * Each makeMethodSig call takes modifiers ("1" is the public flag of
	 * java.lang.reflect.Modifier), method name, declaring type, parameter types, parameter names,
	 * thrown exceptions (empty here) and return type. makeSJP wraps that signature as a
	 * method-execution static part with a source location.
	 */
	private static void initJoinPoints(){
		Factory factory = new Factory("BookCommentItem.java", BookCommentItem.class);
		joinPointGetCommentId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCommentId", "com.yq.model.BookCommentItem", "", "", "", "java.lang.String"), 34);
		joinPointSetCommentId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCommentId", "com.yq.model.BookCommentItem", "java.lang.String", "commentId", "", "void"), 38);
		joinPointGetReply = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReply", "com.yq.model.BookCommentItem", "", "", "", "int"), 74);
		joinPointSetReply = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReply", "com.yq.model.BookCommentItem", "int", "reply", "", "void"), 78);
		joinPointGetDate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDate", "com.yq.model.BookCommentItem", "", "", "", "java.lang.String"), 82);
		joinPointSetDate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDate", "com.yq.model.BookCommentItem", "java.lang.String", "date", "", "void"), 86);
		joinPointGetUser = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUser", "com.yq.model.BookCommentItem", "", "", "", "com.yq.model.UserItem"), 90);
		joinPointSetUser = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUser", "com.yq.model.BookCommentItem", "com.yq.model.UserItem", "user", "", "void"), 94);
		joinPointGetBook = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBook", "com.yq.model.BookCommentItem", "", "", "", "com.yq.model.bookdetail.BookItem"), 98);
		joinPointSetBook = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBook", "com.yq.model.BookCommentItem", "com.yq.model.bookdetail.BookItem", "book", "", "void"), 102);
		joinPointGetDateMills = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDateMills", "com.yq.model.BookCommentItem", "", "", "", "long"), 106);
		joinPointGetRanking = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRanking", "com.yq.model.BookCommentItem", "", "", "", "int"), 42);
		joinPointSetRanking = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRanking", "com.yq.model.BookCommentItem", "int", "ranking", "", "void"), 46);
		joinPointGetIntro = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntro", "com.yq.model.BookCommentItem", "", "", "", "java.lang.String"), 50);
		joinPointSetIntro = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntro", "com.yq.model.BookCommentItem", "java.lang.String", "intro", "", "void"), 54);
		joinPointGetContent = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContent", "com.yq.model.BookCommentItem", "", "", "", "java.lang.String"), 58);
		joinPointSetContent = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContent", "com.yq.model.BookCommentItem", "java.lang.String", "content", "", "void"), 62);
		joinPointGetRank = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRank", "com.yq.model.BookCommentItem", "", "", "", "int"), 66);
		joinPointSetRank = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRank", "com.yq.model.BookCommentItem", "int", "rank", "", "void"), 70);
	}
	public String getCommentId(){
	// The join point carries this as both the executing object and the target, with no arguments,
	// so the advice can tell which accessor ran on which instance.
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetCommentId, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.commentId;}
	public void setCommentId(String commentId){
	// Setters also pass the new value, so the advice sees it before the field changes.
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetCommentId, this, this, commentId);
	  TestReader.aspectOf().before(joinPoint);
	  this.commentId = commentId;}
	public int getReply(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetReply, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.reply;}
	public void setReply(int reply){
	// The int is boxed with Conversions.intObject because join point arguments are objects.
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetReply, this, this, Conversions.intObject(reply));
	  TestReader.aspectOf().before(joinPoint);
	  this.reply = reply;}
	public String getDate(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetDate, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.date;}
	public void setDate(String date){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetDate, this, this, date);
	  TestReader.aspectOf().before(joinPoint);
	  this.date = date;}
	public UserItem getUser(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetUser, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  // A null user yields a fresh empty UserItem that is not stored, so each call on such an item
	  // returns a new object and changes made to it are lost; callers never receive null here.
	  if (this.user == null)
	    return new UserItem();
	  return this.user;}
	public void setUser(UserItem user){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetUser, this, this, user);
	  TestReader.aspectOf().before(joinPoint);
	  this.user = user;}
	public BookItem getBook(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetBook, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  // Same rule as getUser: a missing book is replaced by a new, unstored BookItem on every
	  // call.
	  if (this.book == null)
	    return new BookItem();
	  return this.book;}
	public void setBook(BookItem book){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetBook, this, this, book);
	  TestReader.aspectOf().before(joinPoint);
	  this.book = book;}
	public long getDateMills(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetDateMills, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  // Nothing is cached; each call parses date again, so the result follows any later setDate.
	  return DateUtils.getMillonsByDateStr(this.date, "yyyy-MM-dd HH:mm:ss");}
	/**
	 * ranking and rank are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	public int getRanking(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetRanking, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.ranking;}
	
	public void setRanking(int ranking){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetRanking, this, this, Conversions.intObject(ranking));
	  TestReader.aspectOf().before(joinPoint);
	  this.ranking = ranking;}
	
	public String getIntro(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetIntro, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.intro;}
	
	public void setIntro(String intro){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetIntro, this, this, intro);
	  TestReader.aspectOf().before(joinPoint);
	  this.intro = intro;}
	
	public String getContent(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetContent, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.content;}
	
	public void setContent(String content){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetContent, this, this, content);
	  TestReader.aspectOf().before(joinPoint);
	  this.content = content;}
	
	public int getRank(){
	JoinPoint  joinPoint = Factory.makeJP(joinPointGetRank, this, this);
	  TestReader.aspectOf().before(joinPoint);
	  return this.rank;}
	public void setRank(int rank){
	JoinPoint  joinPoint = Factory.makeJP(joinPointSetRank, this, this, Conversions.intObject(rank));
	  TestReader.aspectOf().before(joinPoint);
	  this.rank = rank;}
	
}
