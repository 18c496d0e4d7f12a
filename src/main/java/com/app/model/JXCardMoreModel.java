/*
 * Serializable holder pairing a list of Book with a boolean end flag, plus a static accessor for
 * its serialVersionUID. Every accessor first builds a join point from a descriptor prepared once
 * at class load and passes it to TestReader's before advice. Only after that does it read or write
 * the field, so the advice sees each call before any state changes. Instance accessors pass this
 * as both the this and target objects, while the static one passes null for both.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class JXCardMoreModel implements Serializable {

    /**
     * Static, so these descriptors are not written into serialized instances. They must be
     * declared above the static block so that their null initializers run before it fills them.
     */
    private static JoinPoint.StaticPart getSerialVersionUIDPart = null;
    private static JoinPoint.StaticPart isEndPart = null;
    private static JoinPoint.StaticPart setEndPart = null;
    private static JoinPoint.StaticPart getBooksPart = null;
    private static JoinPoint.StaticPart setBooksPart = null;

    /**
     * Streams written under a different value fail to deserialize into this class, so change it
     * only together with every stored copy.
     */
    private static final long serialVersionUID = 1L;

    private boolean isEnd;

    /**
     * setBooks keeps the caller's reference without copying, so later changes to that list show
     * through getBooks. Null is accepted and returned as is.
     */
    private List<Book> books;

    static {
        initJoinPoints();
    }

    // Join point descriptors passed to TestReader before each method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("JXCardMoreModel.java", JXCardMoreModel.class);
        getSerialVersionUIDPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXCardMoreModel", "", "", "", "long"),
                13);
        isEndPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isEnd", "com.yq.model.JXCardMoreModel", "", "", "", "boolean"), 17);
        setEndPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setEnd", "com.yq.model.JXCardMoreModel", "boolean", "end", "", "void"), 21);
        getBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getBooks", "com.yq.model.JXCardMoreModel", "", "", "", "java.util.List"),
                25);
        setBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setBooks", "com.yq.model.JXCardMoreModel", "java.util.List", "books", "",
                "void"), 29);
    }

    public static long getSerialVersionUID() {
        JoinPoint point = Factory.makeJP(getSerialVersionUIDPart, null, null);
        TestReader.aspectOf().before(point);
        return serialVersionUID;
    }

    public boolean isEnd() {
        JoinPoint point = Factory.makeJP(isEndPart, this, this);
        TestReader.aspectOf().before(point);
        return isEnd;
    }

    public void setEnd(boolean end) {
        // Join point arguments are Objects, so the primitive flag is boxed before being recorded.
        JoinPoint point = Factory.makeJP(setEndPart, this, this, Conversions.booleanObject(end));
        TestReader.aspectOf().before(point);
        isEnd = end;
    }

    public List<Book> getBooks() {
        JoinPoint point = Factory.makeJP(getBooksPart, this, this);
        TestReader.aspectOf().before(point);
        return books;
    }

    public void setBooks(List<Book> books) {
        JoinPoint point = Factory.makeJP(setBooksPart, this, this, books);
        TestReader.aspectOf().before(point);
        this.books = books;
    }
}
