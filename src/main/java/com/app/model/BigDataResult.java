/*
 * Carries a list of book tag entries and an end flag as a serializable value object. Every
 * accessor first reports a join point to the TestReader aspect, then reads or writes its field.
 * The static parts are built once during class initialization, and each accessor combines its
 * static part with this instance and any argument into a JoinPoint for the aspect's before advice.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BigDataResult implements Serializable {
    private List<BookTagInfo> bookTags;

    private static JoinPoint.StaticPart pointGetBookTags = null;
    private static JoinPoint.StaticPart pointSetBookTags = null;
    private static JoinPoint.StaticPart pointIsEnd = null;
    private static JoinPoint.StaticPart pointSetEnd = null;

    /**
     * One Factory builds a method-execution static part per accessor, and the aspect sees the
     * declaring type, parameter types and names exactly as these strings spell them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("JxModelBigDataResult.java", BigDataResult.class);
        pointGetBookTags = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookTags", "com.yq.model.JxModelBigDataResult", "", "", "", "java.util.List"), 12);
        pointSetBookTags = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookTags", "com.yq.model.JxModelBigDataResult", "java.util.List", "bookTags", "", "void"), 16);
        pointIsEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.JxModelBigDataResult", "", "", "", "boolean"), 20);
        pointSetEnd = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.JxModelBigDataResult", "boolean", "end", "", "void"), 24);
    }

    static {
        // Static initializers run in text order, so this call comes after the null initializers
        // above; if it were placed earlier, those nulls would overwrite the built parts.
        initJoinPoints();
    }

    private boolean isEnd;
    private static final long serialVersionUID = 1L;

    public List<BookTagInfo> getBookTags() {
        JoinPoint joinPoint = Factory.makeJP(pointGetBookTags, this, this);
        TestReader.aspectOf().before(joinPoint);
        return bookTags;
    }

    public void setBookTags(List<BookTagInfo> bookTags) {
        JoinPoint joinPoint = Factory.makeJP(pointSetBookTags, this, this, bookTags);
        TestReader.aspectOf().before(joinPoint);
        this.bookTags = bookTags;
    }

    public boolean isEnd() {
        JoinPoint joinPoint = Factory.makeJP(pointIsEnd, this, this);
        TestReader.aspectOf().before(joinPoint);
        return isEnd;
    }

    public void setEnd(boolean end) {
        // The primitive is boxed because join point arguments are passed as objects.
        JoinPoint joinPoint = Factory.makeJP(pointSetEnd, this, this, Conversions.booleanObject(end));
        TestReader.aspectOf().before(joinPoint);
        isEnd = end;
    }
}
