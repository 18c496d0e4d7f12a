/*
 * Holds a layout code, a list of Book objects and a tag data source code, and turns the two codes
 * into a TempCard on demand. Every instance method first builds a JoinPoint from a static part
 * prepared in the static initializer and passes it to TestReader.aspectOf().before, then reads or
 * writes its field. The static parts are shared by all instances and must be assigned before any
 * method runs, which class initialization ensures.
 */
package app.resp2;

import com.youloft.TestReader;
import com.app.model.Book;
import com.app.model.BookTagInfo;
import com.app.model.TempCard;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Pinterest专题实体类
*/
public class PinterestTagInfo implements Serializable {
    /**
     * One static part per instance method; being static, none of them belongs to the serialized
     * form of an instance.
     */
    private static JoinPoint.StaticPart getLayoutPart;
    private static JoinPoint.StaticPart setLayoutPart;
    private static JoinPoint.StaticPart getBooksPart;
    private static JoinPoint.StaticPart setBooksPart;
    private static JoinPoint.StaticPart getTagDataSourcePart;
    private static JoinPoint.StaticPart setTagDataSourcePart;
    private static JoinPoint.StaticPart getTempCardPart;
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a plain int; getTempCard copies it by value into each new BookTagInfo.
     */
    private int layout;
    /**
     * Stored and returned by reference, with null allowed; getTempCard does not carry it into the
     * card it builds.
     */
    private List<Book> books;
    private int tagDataSource;

    static {
        // Runs once during class initialization, so every static part is assigned before any
        // accessor can build a JoinPoint from it.
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each method body runs
    private static void initJoinPoints() {
        Factory factory = new Factory("PinterestTagInfo.java", PinterestTagInfo.class);
        getLayoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLayout", "com.yq.model.resp.PinterestTagInfo", "", "", "", "int"), 21);
        setLayoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLayout", "com.yq.model.resp.PinterestTagInfo", "int", "layout", "",
                "void"), 25);
        getBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getBooks", "com.yq.model.resp.PinterestTagInfo", "", "", "",
                "java.util.List"), 29);
        setBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setBooks", "com.yq.model.resp.PinterestTagInfo", "java.util.List", "books",
                "", "void"), 33);
        getTagDataSourcePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTagDataSource", "com.yq.model.resp.PinterestTagInfo", "", "", "", "int"),
                37);
        setTagDataSourcePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTagDataSource", "com.yq.model.resp.PinterestTagInfo", "int",
                "tagDataSource", "", "void"), 41);
        getTempCardPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTempCard", "com.yq.model.resp.PinterestTagInfo", "java.lang.String",
                "name", "", "com.yq.model.TempCard"), 45);
    }

    public int getLayout() {
        JoinPoint point = Factory.makeJP(getLayoutPart, this, this);
        TestReader.aspectOf().before(point);
        return layout;
    }

    public void setLayout(int layout) {
        // The int is boxed through Conversions.intObject because JoinPoint arguments are objects;
        // the aspect call comes before the assignment, so an exception thrown there leaves layout
        // unchanged.
        JoinPoint point = Factory.makeJP(setLayoutPart, this, this, Conversions.intObject(layout));
        TestReader.aspectOf().before(point);
        this.layout = layout;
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

    public int getTagDataSource() {
        JoinPoint point = Factory.makeJP(getTagDataSourcePart, this, this);
        TestReader.aspectOf().before(point);
        return tagDataSource;
    }

    public void setTagDataSource(int tagDataSource) {
        JoinPoint point = Factory.makeJP(setTagDataSourcePart, this, this, Conversions.intObject(tagDataSource));
        TestReader.aspectOf().before(point);
        this.tagDataSource = tagDataSource;
    }

    /**
     * Builds a fresh BookTagInfo and TempCard on every call, so a later setLayout or
     * setTagDataSource does not alter cards already returned. Example: with layout 2 and
     * tagDataSource 5, getTempCard("x") returns new TempCard("x", 5, info), where info was given
     * layout 2 and tagDataSource 5. The name is passed through unchecked, null included.
     */
    public TempCard getTempCard(String name) {
        JoinPoint point = Factory.makeJP(getTempCardPart, this, this, name);
        TestReader.aspectOf().before(point);
        BookTagInfo info = new BookTagInfo();
        info.setLayout(layout);
        info.setTagDataSource(tagDataSource);
        return new TempCard(name, tagDataSource, info);
    }
}
