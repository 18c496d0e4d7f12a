/*
 * Holds a titled list of books as a serializable object. Each getter and setter passes a JoinPoint
 * built from a static part to the TestReader aspect's before advice before touching its field. The
 * static parts are created once during class initialization.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 今日推荐 对象
 */
public class TodayRecommendBooks implements Serializable {
    /**
     * As a static final int with a constant value, it is inlined into code that reads it, so
     * changing it requires recompiling those callers.
     */
    public static final int FLAG_ID_LAYOUT = 1234;
    private String title;
    private List<Book> books;

    private static JoinPoint.StaticPart pointGetTitle = null;
    private static JoinPoint.StaticPart pointSetTitle = null;
    private static JoinPoint.StaticPart pointGetBooks = null;
    private static JoinPoint.StaticPart pointSetBooks = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("JXTodayRecommendBooks.java", TodayRecommendBooks.class);
        pointGetTitle = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.yq.model.JXTodayRecommendBooks", "", "", "", "java.lang.String"), 15);
        pointSetTitle = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "com.yq.model.JXTodayRecommendBooks", "java.lang.String", "title", "", "void"), 19);
        pointGetBooks = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBooks", "com.yq.model.JXTodayRecommendBooks", "", "", "", "java.util.List"), 23);
        pointSetBooks = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBooks", "com.yq.model.JXTodayRecommendBooks", "java.util.List", "books", "", "void"), 27);
    }

    static {
        // Kept below the null field initializers, because static initializers run in text order
        // and would otherwise reset the parts to null.
        initJoinPoints();
    }

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        JoinPoint joinPoint = Factory.makeJP(pointGetTitle, this, this);
        TestReader.aspectOf().before(joinPoint);
        return title;
    }

    public void setTitle(String title) {
        JoinPoint joinPoint = Factory.makeJP(pointSetTitle, this, this, title);
        TestReader.aspectOf().before(joinPoint);
        this.title = title;
    }

    public List<Book> getBooks() {
        JoinPoint joinPoint = Factory.makeJP(pointGetBooks, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Returns the stored list itself, so changes made by the caller alter this object's books.
        return books;
    }

    public void setBooks(List<Book> books) {
        JoinPoint joinPoint = Factory.makeJP(pointSetBooks, this, this, books);
        TestReader.aspectOf().before(joinPoint);
        this.books = books;
    }
}
