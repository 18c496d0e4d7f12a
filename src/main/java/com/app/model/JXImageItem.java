/*
 * Serializable item that can be filled from JSON by Gson. Its fields are an image string, a
 * MsgLandModel, an order, a title, a local image id and a source. Every accessor passes a join
 * point, built from a descriptor prepared once at class load, to TestReader's before advice and
 * only then reads or writes its field. The int constructor sets locImgId directly and therefore
 * reports nothing. isZk derives a flag from source instead of storing one.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class JXImageItem implements Serializable {

    /**
     * All fourteen descriptors are filled by initJoinPoints from the static block below. They must
     * stay declared above it so that their null initializers do not reset them afterwards.
     */
    private static JoinPoint.StaticPart getSerialVersionUIDPart = null;
    private static JoinPoint.StaticPart getImgPart = null;
    private static JoinPoint.StaticPart setImgPart = null;
    private static JoinPoint.StaticPart getLandPart = null;
    private static JoinPoint.StaticPart setLandPart = null;
    private static JoinPoint.StaticPart getOrderPart = null;
    private static JoinPoint.StaticPart setOrderPart = null;
    private static JoinPoint.StaticPart getTitlePart = null;
    private static JoinPoint.StaticPart setTitlePart = null;
    private static JoinPoint.StaticPart getLocImgIdPart = null;
    private static JoinPoint.StaticPart setLocImgIdPart = null;
    private static JoinPoint.StaticPart getSourcePart = null;
    private static JoinPoint.StaticPart setSourcePart = null;
    private static JoinPoint.StaticPart isZkPart = null;

    private static final long serialVersionUID = 1L;

    /**
     * When Gson reads JSON, either the "img" key or the "icon" key fills this field; when writing,
     * Gson uses "img".
     */
    @SerializedName(value = "img", alternate = "icon")
    private String img;

    /**
     * The setter stores the reference as given, so the item and the caller share one MsgLandModel.
     */
    private MsgLandModel land;

    private int order;

    private String title;

    /**
     * The no-arg constructor leaves this at 0, just as order defaults to 0 and every reference
     * field to null.
     */
    private int locImgId;

    private String source;

    static {
        initJoinPoints();
    }

    // Join point descriptors passed to TestReader before each method runs
    private static void initJoinPoints() {
        // The order of the calls below has no effect, since each call fills its own field. Still,
        // every descriptor must be set, because each accessor builds its join point from one.
        Factory factory = new Factory("JXImageItem.java", JXImageItem.class);
        getSerialVersionUIDPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXImageItem", "", "", "", "long"), 24);
        getImgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getImg", "com.yq.model.JXImageItem", "", "", "", "java.lang.String"), 28);
        setLocImgIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLocImgId", "com.yq.model.JXImageItem", "int", "locImgId", "", "void"),
                64);
        getSourcePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSource", "com.yq.model.JXImageItem", "", "", "", "java.lang.String"), 75);
        setSourcePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSource", "com.yq.model.JXImageItem", "java.lang.String", "source", "",
                "void"), 79);
        isZkPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isZk", "com.yq.model.JXImageItem", "", "", "", "boolean"), 83);
        setImgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setImg", "com.yq.model.JXImageItem", "java.lang.String", "img", "", "void"),
                32);
        getLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLand", "com.yq.model.JXImageItem", "", "", "",
                "com.yq.model.MsgLandModel"), 36);
        setLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLand", "com.yq.model.JXImageItem", "com.yq.model.MsgLandModel", "land",
                "", "void"), 40);
        getOrderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOrder", "com.yq.model.JXImageItem", "", "", "", "int"), 44);
        setOrderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOrder", "com.yq.model.JXImageItem", "int", "order", "", "void"), 48);
        getTitlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTitle", "com.yq.model.JXImageItem", "", "", "", "java.lang.String"), 52);
        setTitlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTitle", "com.yq.model.JXImageItem", "java.lang.String", "title", "",
                "void"), 56);
        getLocImgIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLocImgId", "com.yq.model.JXImageItem", "", "", "", "int"), 60);
    }

    /**
     * Static, so the join point carries null for both the this and target objects.
     */
    public static long getSerialVersionUID() {
        JoinPoint point = Factory.makeJP(getSerialVersionUIDPart, null, null);
        TestReader.aspectOf().before(point);
        return serialVersionUID;
    }

    public String getImg() {
        JoinPoint point = Factory.makeJP(getImgPart, this, this);
        TestReader.aspectOf().before(point);
        return img;
    }

    public void setImg(String img) {
        JoinPoint point = Factory.makeJP(setImgPart, this, this, img);
        TestReader.aspectOf().before(point);
        this.img = img;
    }

    public MsgLandModel getLand() {
        JoinPoint point = Factory.makeJP(getLandPart, this, this);
        TestReader.aspectOf().before(point);
        return land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint point = Factory.makeJP(setLandPart, this, this, land);
        TestReader.aspectOf().before(point);
        this.land = land;
    }

    public int getOrder() {
        JoinPoint point = Factory.makeJP(getOrderPart, this, this);
        TestReader.aspectOf().before(point);
        return order;
    }

    public void setOrder(int order) {
        // order is boxed with Conversions.intObject because join point arguments are Objects.
        // setLocImgId boxes its value the same way.
        JoinPoint point = Factory.makeJP(setOrderPart, this, this, Conversions.intObject(order));
        TestReader.aspectOf().before(point);
        this.order = order;
    }

    public String getTitle() {
        JoinPoint point = Factory.makeJP(getTitlePart, this, this);
        TestReader.aspectOf().before(point);
        return title;
    }

    public void setTitle(String title) {
        JoinPoint point = Factory.makeJP(setTitlePart, this, this, title);
        TestReader.aspectOf().before(point);
        this.title = title;
    }

    public int getLocImgId() {
        JoinPoint point = Factory.makeJP(getLocImgIdPart, this, this);
        TestReader.aspectOf().before(point);
        return locImgId;
    }

    public void setLocImgId(int locImgId) {
        JoinPoint point = Factory.makeJP(setLocImgIdPart, this, this, Conversions.intObject(locImgId));
        TestReader.aspectOf().before(point);
        this.locImgId = locImgId;
    }

    public JXImageItem(int locImgId) {
        // Assigns the field directly rather than through setLocImgId, so TestReader's advice is
        // not called when an item is built this way.
        this.locImgId = locImgId;
    }

    /**
     * Leaves every field at its Java default: img, land, title and source are null.
     */
    public JXImageItem() {
    }

    public String getSource() {
        JoinPoint point = Factory.makeJP(getSourcePart, this, this);
        TestReader.aspectOf().before(point);
        return source;
    }

    public void setSource(String source) {
        JoinPoint point = Factory.makeJP(setSourcePart, this, this, source);
        TestReader.aspectOf().before(point);
        this.source = source;
    }

    public boolean isZk() {
        JoinPoint point = Factory.makeJP(isZkPart, this, this);
        TestReader.aspectOf().before(point);
        // Putting the literal first makes a null source return false rather than throw. The
        // comparison ignores case, so "zkad" and "ZKAD" both give true, while "ZkAd " with a
        // trailing space gives false.
        return "ZkAd".equalsIgnoreCase(source);
    }
}
