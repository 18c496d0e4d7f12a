/*
 * Pairs a SmallCategory with a list of BookItem as the category part of a keyword search, the type
 * held in KeyWordSearchBooks.categoryRst. Each accessor passes a join point to
 * TestReader.aspectOf().before before it touches its field, using static parts that ajc$preClinit
 * fills while the class initializes.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import bookdetail.BookItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KeyWordSearchCategoryRst implements Serializable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private static final long serialVersionUID = 1L;
    private SmallCategory cats;
    private List<BookItem> books;

    static {
        // Fills the four static parts before any accessor can run. It stays after their "= null"
        // declarations so they are not reset.
        ajc$preClinit();
    }

    public SmallCategory getCats() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.cats;
    }

    public void setCats(SmallCategory cats) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, cats);
        TestReader.aspectOf().before(makeJP);
        this.cats = cats;
    }

    public List<BookItem> getBooks() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before(makeJP);
        // The reference is returned directly, and it is null if setBooks was never called.
        return this.books;
    }

    public void setBooks(List<BookItem> books) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, books);
        TestReader.aspectOf().before(makeJP);
        // The advice runs before the store, so it still sees the old list in the field and the new
        // one as the argument.
        this.books = books;
    }

    /**
     * Each accessor gets one method-execution part. Setter signatures carry one parameter type and
     * name, getter signatures carry empty strings.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("KeyWordSearchCategoryRst.java", KeyWordSearchCategoryRst.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCats", "com.yq.model.KeyWordSearchCategoryRst", "", "", "", "com.yq.model.SmallCategory"), 18);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCats", "com.yq.model.KeyWordSearchCategoryRst", "com.yq.model.SmallCategory", "cats", "", "void"), 22);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBooks", "com.yq.model.KeyWordSearchCategoryRst", "", "", "", "java.util.List"), 26);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBooks", "com.yq.model.KeyWordSearchCategoryRst", "java.util.List", "books", "", "void"), 30);
    }
}
