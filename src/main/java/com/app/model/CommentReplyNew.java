/*
 * Holds one comment together with its reply list, its like list and an end flag, as a serializable
 * value object. Each of the eight accessors first builds a join point from a static part and
 * passes it to TestReader's before hook, and only then reads or writes its field. The static parts
 * are filled by the static block at the end of the class, and class initialization completes
 * before any accessor can run.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CommentReplyNew implements Serializable{
	
	/**
	 * Static parts for the accessors, numbered in the order the accessors appear. They start null
	 * until the static block fills them, and because they are static they are never written into
	 * the serialized form.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	
	/**
	 * The serialization id is fixed, so it does not change when fields change, as a computed id
	 * would.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean isEnd;
	
	private BookCommentItem comment;//总评论
	
	private List<CommentReply> replys;//评论下的回复列表
	
	private List<UserItem> praises;//点赞列表
	
	public boolean isEnd() {
        // Getters build a join point with no arguments, and the field is read only after the hook
        // returns.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this));return isEnd;
	}

	public void setEnd(boolean end) {
        // Conversions boxes the primitive so it can be carried as the join point's argument. The
        // hook runs while isEnd still holds its old value.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(end)));isEnd = end;
	}

	public BookCommentItem getComment() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this));return comment;
	}

	public void setComment(BookCommentItem comment) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, comment));this.comment = comment;
	}

	public List<CommentReply> getReplys() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));return replys;
	}

	public void setReplys(List<CommentReply> replys) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this, replys));this.replys = replys;
	}

	public List<UserItem> getPraises() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_6, this, this));return praises;
	}

	public void setPraises(List<UserItem> parises) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_7, this, this, parises));this.praises = parises;
	}
	static {
        // Runs after the null initializers of the ajc$tjp fields. If this block were moved above
        // them, those initializers would reset every static part back to null.
        Factory factory = new Factory("CommentReplyNew.java", CommentReplyNew.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.CommentReplyNew", "", "", "", "boolean"), 22);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.CommentReplyNew", "boolean", "end", "", "void"), 26);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getComment", "com.yq.model.CommentReplyNew", "", "", "", "com.yq.model.BookCommentItem"), 30);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setComment", "com.yq.model.CommentReplyNew", "com.yq.model.BookCommentItem", "comment", "", "void"), 34);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReplys", "com.yq.model.CommentReplyNew", "", "", "", "java.util.List"), 38);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReplys", "com.yq.model.CommentReplyNew", "java.util.List", "replys", "", "void"), 42);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPraises", "com.yq.model.CommentReplyNew", "", "", "", "java.util.List"), 46);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPraises", "com.yq.model.CommentReplyNew", "java.util.List", "parises", "", "void"), 50);
    }
}
