/*
 * Carries one book comment: the book's id, title, cover, author and description, plus the comment
 * text, rating, commenter id and date, and the user's own score. It plugs into lists through
 * AdapterItem. Each getter and setter first wraps the call in a join point built from a static
 * part and passes it to TestReader's before hook, then touches its field. The twenty static parts
 * are created once, in the static block at the end of the class, and each accessor must use the
 * index whose signature describes it.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 评论实体
 */
public class Comments implements AdapterItem {
	/**
	 * Static parts for the twenty accessors, numbered in the order they appear, with the getter
	 * before the setter for each field. They hold null until the static block runs.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_14 = null;
	private static JoinPoint.StaticPart ajc$tjp_15 = null;
	private static JoinPoint.StaticPart ajc$tjp_16 = null;
	private static JoinPoint.StaticPart ajc$tjp_17 = null;
	private static JoinPoint.StaticPart ajc$tjp_18 = null;
	private static JoinPoint.StaticPart ajc$tjp_19 = null;
	/**
	 * 书籍的id
	 */
	private String bookID ;
	/**
	 * 评论内容
	 */
	private String BookComments;
	/**
	 * 评论分数
	 */
	private int BookRating;
	/*
	 * 评论人的id
	 */
	private String BookCommentsByUserID;
	/**
	 * 评论时间
	 */
	private String BookCommentsDate;
	/**
	 * Title and cover address are plain strings, stored and returned exactly as given, with no
	 * checks.
	 */
	private String bookTitle;
	private String bookCoverURL;
	/**
	 * 书籍的作者
	 */
	private String bookAuthor;
	/**
	 * 书籍的描述
	 */
	private String bookDesc;
	/**
	 * 用户本身所评的分数
	 */
	private int bookScore;

	public String getBookID() {
        // Getters pass no arguments, so the join point carries only the object. The field is read
        // after the hook returns, so any change made to this object during the hook shows up in
        // the result.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this));return bookID;
	}

	public void setBookID(String bookID) {
        // String setters hand the incoming value, null included, to the join point and then assign
        // it without any check.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, bookID));this.bookID = bookID;
	}

	public int getBookRating() {
        // Returns 0 when the rating was never set, since int fields default to 0.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this));return BookRating;
	}

	public void setBookRating(int bookRating) {
        // The int is boxed with Conversions.intObject so it can travel as the join point's
        // argument. The parameter starts lower-case and the field upper-case, so the unqualified
        // assignment reaches the field and no shadowing occurs.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(bookRating)));BookRating = bookRating;
	}

	public String getBookComments() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));return BookComments;
	}

	public void setBookComments(String bookComments) {
        // As with the rating, the parameter name differs from the field only by case, so this
        // assignment writes the field.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this, bookComments));BookComments = bookComments;
	}

	public String getBookCommentsByUserID() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_6, this, this));return BookCommentsByUserID;
	}

	public void setBookCommentsByUserID(String bookCommentsByUserID) {
        // The commenter id is stored as given. The same case difference between parameter and
        // field applies here.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_7, this, this, bookCommentsByUserID));BookCommentsByUserID = bookCommentsByUserID;
	}

	public String getBookCommentsDate() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_8, this, this));return BookCommentsDate;
	}

	public void setBookCommentsDate(String bookCommentsDate) {
        // The date is kept as a string exactly as supplied; no parsing or format check happens.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_9, this, this, bookCommentsDate));BookCommentsDate = bookCommentsDate;
	}

	public String getBookTitle() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_10, this, this));return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_11, this, this, bookTitle));this.bookTitle = bookTitle;
	}

	public String getBookCoverURL() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_12, this, this));return bookCoverURL;
	}

	public void setBookCoverURL(String bookCoverURL) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_13, this, this, bookCoverURL));this.bookCoverURL = bookCoverURL;
	}

	public String getBookAuthor() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_14, this, this));return bookAuthor;
	}

	public void setBookAuthor(String bookAuthor) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_15, this, this, bookAuthor));this.bookAuthor = bookAuthor;
	}

	public String getBookDesc() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_16, this, this));return bookDesc;
	}

	public void setBookDesc(String bookDesc) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_17, this, this, bookDesc));this.bookDesc = bookDesc;
	}

	public int getBookScore() {
        // This score is separate from BookRating, and both default to 0 when unset.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_18, this, this));return bookScore;
	}

	public void setBookScore(int bookScore) {
        // Boxed like the rating. tjp_19 is the last static part and pairs with this last accessor.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_19, this, this, Conversions.intObject(bookScore)));this.bookScore = bookScore;
	}
	static {
        // The Factory is built from a file name and this class. Each makeSJP call pairs an
        // accessor's name, parameter type and parameter name with one static part. The index
        // assigned here must match the index each accessor uses, or the hook would receive another
        // method's signature.
        Factory factory = new Factory("Comments.java", Comments.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookID", "com.yq.model.Comments", "", "", "", "java.lang.String"), 33);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookID", "com.yq.model.Comments", "java.lang.String", "bookID", "", "void"), 36);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookRating", "com.yq.model.Comments", "", "", "", "int"), 39);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookRating", "com.yq.model.Comments", "int", "bookRating", "", "void"), 42);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookComments", "com.yq.model.Comments", "", "", "", "java.lang.String"), 45);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookComments", "com.yq.model.Comments", "java.lang.String", "bookComments", "", "void"), 48);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookCommentsByUserID", "com.yq.model.Comments", "", "", "", "java.lang.String"), 51);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookCommentsByUserID", "com.yq.model.Comments", "java.lang.String", "bookCommentsByUserID", "", "void"), 54);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookCommentsDate", "com.yq.model.Comments", "", "", "", "java.lang.String"), 57);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookCommentsDate", "com.yq.model.Comments", "java.lang.String", "bookCommentsDate", "", "void"), 60);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookTitle", "com.yq.model.Comments", "", "", "", "java.lang.String"), 63);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookTitle", "com.yq.model.Comments", "java.lang.String", "bookTitle", "", "void"), 66);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookCoverURL", "com.yq.model.Comments", "", "", "", "java.lang.String"), 69);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookCoverURL", "com.yq.model.Comments", "java.lang.String", "bookCoverURL", "", "void"), 72);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookAuthor", "com.yq.model.Comments", "", "", "", "java.lang.String"), 75);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookAuthor", "com.yq.model.Comments", "java.lang.String", "bookAuthor", "", "void"), 78);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookDesc", "com.yq.model.Comments", "", "", "", "java.lang.String"), 81);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookDesc", "com.yq.model.Comments", "java.lang.String", "bookDesc", "", "void"), 84);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookScore", "com.yq.model.Comments", "", "", "", "int"), 87);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookScore", "com.yq.model.Comments", "int", "bookScore", "", "void"), 90);
    }
}
