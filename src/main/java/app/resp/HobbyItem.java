/*
 * Models one tag group of books. The tag type set in the constructor picks a fixed title and
 * description, and accessors hold whether the books are shown and the BookItem list. Every method,
 * including getTitle and getDesc, first builds a JoinPoint from its own static part and passes it
 * to TestReader's before advice. The eight static parts are filled by the static block at class
 * initialization, in the same order as the methods use them.
 */
package app.resp;

import bookdetail.BookItem;
import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HobbyItem implements Serializable {
    /**
     * Static parts zero through seven map in turn to getTagType, setTagType, isShowBooks,
     * setShowBooks, getBooks, setBooks, getTitle and getDesc. The static block at the end assigns
     * them, and it must stay below these null initializers.
     */
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static JoinPoint.StaticPart staticPart3 = null;
    private static JoinPoint.StaticPart staticPart4 = null;
    private static JoinPoint.StaticPart staticPart5 = null;
    private static JoinPoint.StaticPart staticPart6 = null;
    private static JoinPoint.StaticPart staticPart7 = null;
    private static final long serialVersionUID = 1L;
    
    /**
     * @return the tagType
     */
    public int getTagType() {
        JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this);
        TestReader.aspectOf().before(joinPoint);
        return tagType;
    }




    /**
     * @param tagType the tagType to set
     */
    public void setTagType(int tagType) {
        // Conversions.intObject boxes the primitive so it fits the join point's Object argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, Conversions.intObject(tagType));
        TestReader.aspectOf().before(joinPoint);
        this.tagType = tagType;
    }




    /**
     * @return the showBooks
     */
    public boolean isShowBooks() {
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this);
        TestReader.aspectOf().before(joinPoint);
        return showBooks;
    }




    /**
     * @param showBooks the showBooks to set
     */
    public void setShowBooks(boolean showBooks) {
        // The boolean is boxed the same way before being passed to the advice.
        JoinPoint joinPoint = Factory.makeJP(staticPart3, this, this, Conversions.booleanObject(showBooks));
        TestReader.aspectOf().before(joinPoint);
        this.showBooks = showBooks;
    }




    /**
     * @return the books
     */
    public List<BookItem> getBooks() {
        JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this);
        TestReader.aspectOf().before(joinPoint);
        return books;
    }




    /**
     * @param books the books to set
     */
    public void setBooks(List<BookItem> books) {
        JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this, books);
        TestReader.aspectOf().before(joinPoint);
        this.books = books;
    }




    /**
     * Selects the title and description below. Values 1, 2 and 22 have their own text, and any
     * other value falls back to a default.
     */
    private int tagType;   
    /**
     * Defaults to false and books to null, since the constructor sets only tagType.
     */
    private boolean showBooks;
    private List<BookItem> books;
    /**
     * This is the only constructor, so every instance needs a tag type. Unlike the accessors,
     * construction calls no advice.
     */
    public HobbyItem(int tagType){
        this.tagType = tagType;
    }
    
    public String getTitle(){
        JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Example: tagType 22 takes the third case; 3 or 0 reaches the default title. getDesc
        // switches on the same values, so a new tag type needs a case in both methods.
        switch (tagType) {
        case 1:
            return "男生小说";
        case 2:
            return "女生小说";
        case 22:
            return "出版小说";
        default:
            return "书香云集";
        }
    }
    
    public String getDesc(){
        JoinPoint joinPoint = Factory.makeJP(staticPart7, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Uses the same case labels as getTitle, so each tag type gets a matching title and
        // description pair.
        switch (tagType) {
        case 1:
            return "都市小说、玄幻魔幻、武侠仙侠、修真异能";
        case 2:
            return "现代言情、古代言情、浪漫青春、悬疑灵异";
        case 22:
            return "流行小说、经典名著、侦探推理、经济管理";
        default:
            return "阅见好书，心有余香";
        }
    }

    static {
        Factory factory = new Factory("RespHobbyItem.java", HobbyItem.class);
        // Each entry records the method name, declaring type string, parameter type and name
        // strings, and return type. Modifier "1" means public, and the trailing int is the line
        // number stored for the join point.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getTagType", "com.yq.http.resp.RespHobbyItem", "", "", "", "int"), 26);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setTagType", "com.yq.http.resp.RespHobbyItem", "int", "tagType", "", "void"), 30);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "isShowBooks", "com.yq.http.resp.RespHobbyItem", "", "", "", "boolean"), 34);
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setShowBooks", "com.yq.http.resp.RespHobbyItem", "boolean", "showBooks", "",
                "void"), 38);
        staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getBooks", "com.yq.http.resp.RespHobbyItem", "", "", "", "java.util.List"), 42);
        staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setBooks", "com.yq.http.resp.RespHobbyItem", "java.util.List", "books", "", "void"),
                46);
        staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getTitle", "com.yq.http.resp.RespHobbyItem", "", "", "", "java.lang.String"), 50);
        staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getDesc", "com.yq.http.resp.RespHobbyItem", "", "", "", "java.lang.String"), 63);
    }
}
