/*
 * Holds one like-or-comment record: source link, chapter title, id, the type flag, account title,
 * a rank used for likes, a reply count used for comments, a date string and the text. The static
 * block builds one AspectJ static join-point part per accessor when the class is initialised.
 * Every getter and setter then wraps its own part in a fresh JoinPoint with Factory.makeJP. It
 * passes that JoinPoint to TestReader.aspectOf().before(...) before it reads or writes the field,
 * so the advice runs on every property access.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The serialVersionUID is fixed, and the JoinPoint parts are static, so they are never written to
 * the serialized stream; each JVM rebuilds them in its own class initialisation.
 */
public class PHCommentInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String originalContent;//原文链接
	private String chapterName;//原文标题
	private String id;
	/**
	 * No setter checks this value against 1 or 2, and rank and reply are stored whatever the type
	 * is.
	 */
	private int commentType;//评论类型1（点赞：对章节结尾或章节前面用户排名的点赞），评论2（针对书籍某章节的评论）
	private String name;//账号标题
	/**点赞时用户的排名（commentType为1的情况下有效）*/
	private int rank;
	/**回复数（commentType为2的情况下有效）*/
	private int reply;
	private String date;//发布时间
	private String content;//点赞或者评论
	
	/**
	 * One part per accessor, assigned once by initJoinPoints. The accessors rely on these being
	 * set, which holds because class initialisation finishes before any instance method can run.
	 */
	private static JoinPoint.StaticPart jpGetOriginalContent;
	private static JoinPoint.StaticPart jpSetOriginalContent;
	private static JoinPoint.StaticPart jpGetRank;
	private static JoinPoint.StaticPart jpSetRank;
	private static JoinPoint.StaticPart jpGetReply;
	private static JoinPoint.StaticPart jpSetReply;
	private static JoinPoint.StaticPart jpGetDate;
	private static JoinPoint.StaticPart jpSetDate;
	private static JoinPoint.StaticPart jpGetContent;
	private static JoinPoint.StaticPart jpSetContent;
	private static JoinPoint.StaticPart jpGetChapterName;
	private static JoinPoint.StaticPart jpSetChapterName;
	private static JoinPoint.StaticPart jpGetId;
	private static JoinPoint.StaticPart jpSetId;
	private static JoinPoint.StaticPart jpGetCommentType;
	private static JoinPoint.StaticPart jpSetCommentType;
	private static JoinPoint.StaticPart jpGetName;
	private static JoinPoint.StaticPart jpSetName;
	static {
		// Runs exactly once, when the class is first initialised, so all eighteen parts are in
		// place before any constructor or accessor executes.
		initJoinPoints();
		
	}
	
	private static void initJoinPoints(){
		  // The Factory records the file name and owning class, and every static part made from it
		  // carries that location.
		  Factory localFactory = new Factory("PHCommentInfo.java",
		        PHCommentInfo.class);
		     
		    // Each makeSJP pairs the kind "method-execution" with a signature. The makeMethodSig
		    // arguments are: modifiers as a hex string ("1" is public), method name, declaring
		    // type name, parameter types, parameter names, exception types and return type. Empty
		    // strings mean none.
		    jpGetOriginalContent = localFactory.makeSJP(
		      "method-execution",
		        localFactory.makeMethodSig(
		          "1",
		          "getOriginalContent",
		          "com.yq.model.PHCommentInfo",
		          "",
		          "",
		          "",
		          "java.lang.String"),
		        30);  
		   // Setter signatures list the single parameter's type and name, so the signature the
		   // advice receives names the incoming argument.
		   jpSetOriginalContent = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setOriginalContent",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "originalContent",
			          "",
			          "void"),
			        34);  
		   // Primitive types are written as plain names such as "int", both as return types and as
		   // parameter types.
		   jpGetRank = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getRank",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "int"),
			        70);  
		   jpSetRank = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setRank",
			          "com.yq.model.PHCommentInfo",
			          "int",
			          "rank",
			          "",
			          "void"),
			        74);  
		   jpGetReply = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getReply",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "int"),
			        78);  
		   jpSetReply = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setReply",
			          "com.yq.model.PHCommentInfo",
			          "int",
			          "reply",
			          "",
			          "void"),
			        82);  
		   jpGetDate = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getDate",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "java.lang.String"),
			        86);  
		   jpSetDate = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setDate",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "date",
			          "",
			          "void"),
			        90);  
		   jpGetContent = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getContent",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "java.lang.String"),
			        94);  
		   jpSetContent = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setContent",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "content",
			          "",
			          "void"),
			        98);  
		   jpGetChapterName = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getChapterName",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "java.lang.String"),
			        38);  
		   jpSetChapterName = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setChapterName",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "chapterName",
			          "",
			          "void"),
			        42);  
		   jpGetId = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getId",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "java.lang.String"),
			        46);  
		   jpSetId = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setId",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "id",
			          "",
			          "void"),
			        50);  
		   jpGetCommentType = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getCommentType",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "int"),
			        54);  
		   jpSetCommentType = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setCommentType",
			          "com.yq.model.PHCommentInfo",
			          "int",
			          "commentType",
			          "",
			          "void"),
			        58);  
		   jpGetName = localFactory.makeSJP(
			      "method-execution",
			        localFactory.makeMethodSig(
			          "1",
			          "getName",
			          "com.yq.model.PHCommentInfo",
			          "",
			          "",
			          "",
			          "java.lang.String"),
			        62);  
		   jpSetName = localFactory.makeSJP(
			      "method-execution",
			         localFactory.makeMethodSig(
			          "1",
			          "setName",
			          "com.yq.model.PHCommentInfo",
			          "java.lang.String",
			          "name",
			          "",
			          "void"),
			        66);  
	}



	public String getOriginalContent() {
		// A new JoinPoint is built on each call, with this as both the executing object and the
		// target; getters supply no arguments.
		JoinPoint localJoinPoint = Factory.makeJP(jpGetOriginalContent, this, this);
	    // The advice runs before the field is read, so any exception it throws propagates and the
	    // getter returns nothing.
	    TestReader.aspectOf().before(localJoinPoint);
		return originalContent;
	}

	public void setOriginalContent(String originalContent) {
		// The new value becomes the join point's only argument, so the advice sees it while the
		// field still holds the old value.
		JoinPoint localJoinPoint = Factory.makeJP(jpSetOriginalContent, this, this, originalContent);
	    TestReader.aspectOf().before(localJoinPoint);
		// Assignment happens only after the advice returns normally; if the advice throws, the
		// field keeps its previous value.
		this.originalContent = originalContent;
	}

	public String getChapterName() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetChapterName, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetChapterName, this, this, chapterName);
	    TestReader.aspectOf().before(localJoinPoint);
		this.chapterName = chapterName;
	}

	public String getId() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetId, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return id;
	}

	public void setId(String id) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetId, this, this, id);
	    TestReader.aspectOf().before(localJoinPoint);
		this.id = id;
	}

	public int getCommentType() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetCommentType, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return commentType;
	}

	public void setCommentType(int commentType) {
		// Conversions.intObject boxes the primitive so it fits makeJP's Object arguments; the
		// field itself keeps the raw int.
		JoinPoint localJoinPoint = Factory.makeJP(jpSetCommentType, this, this, Conversions.intObject(commentType));
	    TestReader.aspectOf().before(localJoinPoint);
		this.commentType = commentType;
	}

	public String getName() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetName, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return name;
	}

	public void setName(String name) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetName, this, this, name);
	    TestReader.aspectOf().before(localJoinPoint);
		this.name = name;
	}

	public int getRank() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetRank, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return rank;
	}

	/**
	 * No range check is applied, so zero or negative ranks are stored as given, even when
	 * commentType is 2.
	 */
	public void setRank(int rank) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetRank, this, this, Conversions.intObject(rank));
	    TestReader.aspectOf().before(localJoinPoint);
		this.rank = rank;
	}

	public int getReply() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetReply, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return reply;
	}

	/**
	 * Like rank, the reply count is stored unchecked and regardless of commentType.
	 */
	public void setReply(int reply) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetReply, this, this, Conversions.intObject(reply));
	    TestReader.aspectOf().before(localJoinPoint);
		this.reply = reply;
	}

	public String getDate() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetDate, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return date;
	}

	/**
	 * The date is kept as an unparsed String, and no format is enforced here; null is accepted.
	 */
	public void setDate(String date) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetDate, this, this, date);
	    TestReader.aspectOf().before(localJoinPoint);
		this.date = date;
	}

	public String getContent() {
		JoinPoint localJoinPoint = Factory.makeJP(jpGetContent, this, this);
	    TestReader.aspectOf().before(localJoinPoint);
		return content;
	}

	/**
	 * Whether this is like text or comment text depends only on commentType; the setter accepts
	 * null.
	 */
	public void setContent(String content) {
		JoinPoint localJoinPoint = Factory.makeJP(jpSetContent, this, this, content);
	    TestReader.aspectOf().before(localJoinPoint);
		this.content = content;
	}
	
	

}
