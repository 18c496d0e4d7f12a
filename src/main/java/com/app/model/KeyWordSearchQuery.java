/*
 * Describes one query entry of a keyword-search result, the type held in
 * KeyWordSearchBooks.queryRst: a position, an image string, a type code, a MsgLandModel, a
 * BookItem, a description and a read count. The accessors follow the same pattern as the other
 * search models, handing a join point to TestReader.aspectOf().before before each field read or
 * write, with static parts filled by ajc$preClinit at class initialization. buildUploadParams
 * turns the entry into a parameter map whose keys depend on the type code, and it reports its own
 * execution to the aspect in the same way.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import bookdetail.BookItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索接口 查询
 */
public class KeyWordSearchQuery implements Serializable {
    /**
     * One static part per method, 15 in all. ajc$tjp_14 belongs to buildUploadParams, the others
     * to the getters and setters in signature order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    private static final long serialVersionUID = 1L;

    /**
     * Copied into every map that buildUploadParams returns, whatever the type. It defaults to 0 if
     * never set.
     */
    private int position;
    private String img;
    /**
     * buildUploadParams tells apart only 1 and 4. Every other value, including the default 0,
     * takes the book branch.
     */
    private int type;
    private MsgLandModel land;
    private BookItem book;
    private String desc;
    /**
     * Not read by buildUploadParams; it is reachable only through its accessors.
     */
    private int readNum;

    static {
        ajc$preClinit();
    }

    public int getPosition() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.position;
    }

    public void setPosition(int position) {
        // The primitive is boxed so it can be passed to makeJP as an Object argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(makeJP);
        this.position = position;
    }

    public String getImg() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.img;
    }

    public void setImg(String img) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, img);
        TestReader.aspectOf().before(makeJP);
        this.img = img;
    }

    public int getType() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.type;
    }

    public void setType(int type) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_5, this, this, Conversions.intObject(type));
        TestReader.aspectOf().before(makeJP);
        this.type = type;
    }

    public MsgLandModel getLand() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_6, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_7, this, this, land);
        TestReader.aspectOf().before(makeJP);
        this.land = land;
    }

    public BookItem getBook() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_8, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.book;
    }

    public void setBook(BookItem book) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_9, this, this, book);
        TestReader.aspectOf().before(makeJP);
        this.book = book;
    }

    public String getDesc() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_10, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.desc;
    }

    public void setDesc(String desc) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_11, this, this, desc);
        TestReader.aspectOf().before(makeJP);
        this.desc = desc;
    }

    public int getReadNum() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_12, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.readNum;
    }

    public void setReadNum(int readNum) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_13, this, this, Conversions.intObject(readNum));
        TestReader.aspectOf().before(makeJP);
        this.readNum = readNum;
    }

    /**
     * The advice runs first, then the map is built from the current field values. The map holds a
     * snapshot of img, land, book id and position at the moment of the call, not a live view.
     */
    public Map<String, Object> buildUploadParams() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_14, this, this);
        TestReader.aspectOf().before(makeJP);
        // A new HashMap is made on each call, so callers may change it freely. HashMap accepts
        // null values, so a null img or land is stored under its key rather than left out.
        Map<String, Object> params = new HashMap<String, Object>();
        // For example, type 4 with img "a.png" and position 2 gives the keys URL, land and
        // position, with position set to 2. The book field is not touched in this branch.
        if (type == 1 || type == 4) {
            params.put("URL", img);
            params.put("land", land);
        } else {
            // book must be non-null here, or book.getId() throws NullPointerException before any
            // key is added. For example, type 0 with position 5 gives book_id and position 5, with
            // no URL or land.
            params.put("book_id", book.getId());
        }
        // Added in both branches as an autoboxed Integer, so every returned map has a position
        // key.
        params.put("position", position);
        return params;
    }

    /**
     * The signature for buildUploadParams has no parameters and returns java.util.Map. The
     * accessors use the same form as the other search models.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("KeyWordSearchQuery.java", KeyWordSearchQuery.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPosition", "com.yq.model.KeyWordSearchQuery", "", "", "", "int"), 26);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosition", "com.yq.model.KeyWordSearchQuery", "int", "position", "", "void"), 30);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImg", "com.yq.model.KeyWordSearchQuery", "", "", "", "java.lang.String"), 34);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImg", "com.yq.model.KeyWordSearchQuery", "java.lang.String", "img", "", "void"), 38);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getType", "com.yq.model.KeyWordSearchQuery", "", "", "", "int"), 42);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setType", "com.yq.model.KeyWordSearchQuery", "int", "type", "", "void"), 46);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.KeyWordSearchQuery", "", "", "", "com.yq.model.MsgLandModel"), 50);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.KeyWordSearchQuery", "com.yq.model.MsgLandModel", "land", "", "void"), 54);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBook", "com.yq.model.KeyWordSearchQuery", "", "", "", "com.yq.model.bookdetail.BookItem"), 58);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBook", "com.yq.model.KeyWordSearchQuery", "com.yq.model.bookdetail.BookItem", "book", "", "void"), 62);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDesc", "com.yq.model.KeyWordSearchQuery", "", "", "", "java.lang.String"), 66);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDesc", "com.yq.model.KeyWordSearchQuery", "java.lang.String", "desc", "", "void"), 70);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReadNum", "com.yq.model.KeyWordSearchQuery", "", "", "", "int"), 74);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReadNum", "com.yq.model.KeyWordSearchQuery", "int", "readNum", "", "void"), 78);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "buildUploadParams", "com.yq.model.KeyWordSearchQuery", "", "", "", "java.util.Map"), 82);
    }
}
