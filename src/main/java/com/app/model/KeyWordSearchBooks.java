/*
 * Holds one keyword-search result: a book list, an end flag, tags with their data source, related
 * books, and optional author, category, tag and query sub-results, each kept as a reference to
 * another model object. Every getter and setter first builds an AspectJ join point from a static
 * part and passes it to TestReader.aspectOf().before, and only then reads or writes its field, so
 * the aspect sees every access and every value being set. The static parts stay null until the
 * static initializer calls ajc$preClinit, which runs when the class initializes and so before any
 * instance method can run. Instances are Serializable, and the static join-point fields are not
 * part of the serialized state.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import bookdetail.BookItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索接口 书籍 实体
 */
public class KeyWordSearchBooks implements Serializable {
    /**
     * Static join-point parts, one per accessor. Each ajc$tjp_N is passed only by the accessor
     * whose signature ajc$preClinit builds for it, so ajc$tjp_0 goes with isEnd and ajc$tjp_17
     * with setQueryRst. The declaration order puts 10 to 17 between 1 and 2, but the pairing
     * follows the number, not the position.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    /**
     * Fixed at 1, so serialized forms stay compatible across builds. Changing it makes instances
     * written under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Exposed through isEnd() and setEnd(), so JavaBeans-style tools see the property as "end",
     * not "isEnd". It defaults to false until setEnd is called.
     */
    private boolean isEnd;
    /**
     * Starts as null, not an empty list, when never set, so readers of getBooks must handle null.
     */
    private List<BookItem> books;
    private List<BookTag2> tags;
    /**
     * Defaults to 0 until setTagDataSource is called, and nothing in this class gives any value a
     * meaning.
     */
    private int tagDataSource;//标签的数据来源
    /**
     * Same element type as books but a separate list; setting one never touches the other.
     */
    private List<BookItem> releateBooks;
    /**
     * These four sub-results may each be null. No accessor here creates them or checks them for
     * null.
     */
    private KeyWordSearchAuthor author;
    private KeyWordSearchCategoryRst categoryRst;
    private KeyWordSearchTagRst tagRst;
    private KeyWordSearchQuery queryRst;

    static {
        // This must stay below the ajc$tjp_ declarations. Static initializers run in textual
        // order, so if this call came first, the "= null" initializers would then reset every
        // static part, and each accessor would hand a null static part to Factory.makeJP.
        ajc$preClinit();
    }

    public boolean isEnd() {
        // The join point gets this as both the executing and the target object, with no arguments.
        // The advice runs before the field is read, so if it throws, nothing is returned.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this));
        return isEnd;
    }

    public void setEnd(boolean end) {
        // Conversions.booleanObject boxes the primitive because makeJP takes its argument as an
        // Object. The advice runs before the assignment, so it still sees the old value in the
        // field and the new one only as the argument.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(end)));
        this.isEnd = end;
    }

    /**
     * The field reference itself is returned, so a caller changing the list changes this result's
     * list too.
     */
    public List<BookItem> getBooks() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this));
        return books;
    }

    public void setBooks(List<BookItem> books) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, books));
        // The caller's list reference is stored as is, with no copy, so later changes the caller
        // makes to that list show through getBooks.
        this.books = books;
    }

    public List<BookTag2> getTags() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));
        return tags;
    }

    public void setTags(List<BookTag2> tags) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this, tags));
        this.tags = tags;
    }

    public int getTagDataSource() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_6, this, this));
        return tagDataSource;
    }

    public void setTagDataSource(int tagDataSource) {
        // The int is boxed with Conversions.intObject for the same reason as in setEnd; the advice
        // sees the new value as its one argument.
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(tagDataSource)));
        this.tagDataSource = tagDataSource;
    }

    public List<BookItem> getReleateBooks() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_8, this, this));
        return releateBooks;
    }

    public void setReleateBooks(List<BookItem> releateBooks) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_9, this, this, releateBooks));
        // Stores the reference; passing null clears the related books without any check.
        this.releateBooks = releateBooks;
    }

    public KeyWordSearchAuthor getAuthor() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_10, this, this));
        // No lazy creation here: a result without author data returns null.
        return author;
    }

    public void setAuthor(KeyWordSearchAuthor author) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_11, this, this, author));
        this.author = author;
    }

    public KeyWordSearchCategoryRst getCategoryRst() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_12, this, this));
        return categoryRst;
    }

    public void setCategoryRst(KeyWordSearchCategoryRst categoryRst) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_13, this, this, categoryRst));
        // As in the other setters, the advice runs first, and an exception from it leaves the old
        // reference in place.
        this.categoryRst = categoryRst;
    }

    public KeyWordSearchTagRst getTagRst() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_14, this, this));
        return tagRst;
    }

    public void setTagRst(KeyWordSearchTagRst tagRst) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_15, this, this, tagRst));
        this.tagRst = tagRst;
    }

    public KeyWordSearchQuery getQueryRst() {
        // The join point is kept in a local before it is passed, but the order is the same as in
        // the other getters: advice first, then the read.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_16, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.queryRst;
    }

    public void setQueryRst(KeyWordSearchQuery rst) {
        // The parameter here is named rst, but the signature built for ajc$tjp_17 records the name
        // queryRst, so the aspect sees "queryRst" as the parameter name.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_17, this, this, rst);
        TestReader.aspectOf().before(makeJP);
        this.queryRst = rst;
    }

    /**
     * Builds each static part once from a Factory tied to this class and its file name. Each part
     * has the kind "method-execution" and a method signature giving the modifiers, method name,
     * declaring type, parameter types, parameter names, exception types and return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("KeyWordSearchBooks.java", KeyWordSearchBooks.class);
        // The three empty strings mean no parameter types, no parameter names and no exceptions
        // for a getter. Setters list one type and one name, for example "boolean" and "end" for
        // setEnd.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEnd", "com.yq.model.KeyWordSearchBooks", "", "", "", "boolean"), 38);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEnd", "com.yq.model.KeyWordSearchBooks", "boolean", "end", "", "void"), 42);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBooks", "com.yq.model.KeyWordSearchBooks", "", "", "", "java.util.List"), 46);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBooks", "com.yq.model.KeyWordSearchBooks", "java.util.List", "books", "", "void"), 50);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTags", "com.yq.model.KeyWordSearchBooks", "", "", "", "java.util.List"), 54);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTags", "com.yq.model.KeyWordSearchBooks", "java.util.List", "tags", "", "void"), 58);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTagDataSource", "com.yq.model.KeyWordSearchBooks", "", "", "", "int"), 62);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTagDataSource", "com.yq.model.KeyWordSearchBooks", "int", "tagDataSource", "", "void"), 66);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReleateBooks", "com.yq.model.KeyWordSearchBooks", "", "", "", "java.util.List"), 70);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReleateBooks", "com.yq.model.KeyWordSearchBooks", "java.util.List", "releateBooks", "", "void"), 74);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAuthor", "com.yq.model.KeyWordSearchBooks", "", "", "", "com.yq.model.KeyWordSearchAuthor"), 78);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAuthor", "com.yq.model.KeyWordSearchBooks", "com.yq.model.KeyWordSearchAuthor", "author", "", "void"), 82);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCategoryRst", "com.yq.model.KeyWordSearchBooks", "", "", "", "com.yq.model.KeyWordSearchCategoryRst"), 86);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCategoryRst", "com.yq.model.KeyWordSearchBooks", "com.yq.model.KeyWordSearchCategoryRst", "categoryRst", "", "void"), 90);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTagRst", "com.yq.model.KeyWordSearchBooks", "", "", "", "com.yq.model.KeyWordSearchTagRst"), 94);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTagRst", "com.yq.model.KeyWordSearchBooks", "com.yq.model.KeyWordSearchTagRst", "tagRst", "", "void"), 98);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getQueryRst", "com.yq.model.KeyWordSearchBooks", "", "", "", "com.yq.model.KeyWordSearchQuery"), 102);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setQueryRst", "com.yq.model.KeyWordSearchBooks", "com.yq.model.KeyWordSearchQuery", "queryRst", "", "void"), 106);
    }
}
