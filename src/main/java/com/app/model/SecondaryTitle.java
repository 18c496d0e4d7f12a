/*
 * Models a serializable second-level category entry with an icon, name, landing model, id and
 * weight, and converts itself into a PlateInfo. Each accessor and the conversion first build a
 * JoinPoint from a static part and pass it to the TestReader aspect's before advice, then touch
 * the fields. The twelve static parts are made once during class initialization, and all of them
 * are ready before any method can run.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SecondaryTitle implements Serializable {
    /**
     * Gson reads this field from either an icon or an img key and writes it as icon.
     */
    @SerializedName(value = "icon", alternate = "img")
    private String icon;

    private static JoinPoint.StaticPart pointGetSerialVersionUID = null;
    private static JoinPoint.StaticPart pointGetIcon = null;
    private static JoinPoint.StaticPart pointSetWeight = null;
    private static JoinPoint.StaticPart pointToIcon = null;
    private static JoinPoint.StaticPart pointSetIcon = null;
    private static JoinPoint.StaticPart pointGetName = null;
    private static JoinPoint.StaticPart pointSetName = null;
    private static JoinPoint.StaticPart pointGetLand = null;
    private static JoinPoint.StaticPart pointSetLand = null;
    private static JoinPoint.StaticPart pointGetId = null;
    private static JoinPoint.StaticPart pointSetId = null;
    private static JoinPoint.StaticPart pointGetWeight = null;

    /**
     * Builds all twelve static parts from one Factory; their assignment order differs from the
     * field order, which is harmless because each is set before the block ends.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("JXTitle2.java", SecondaryTitle.class);
        pointGetSerialVersionUID = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXTitle2", "", "", "", "long"), 26);
        pointGetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.JXTitle2", "", "", "", "java.lang.String"), 30);
        pointSetWeight = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWeight", "com.yq.model.JXTitle2", "int", "weight", "", "void"), 66);
        pointToIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toIcon", "com.yq.model.JXTitle2", "", "", "", "com.yq.model.JXPlateInfo"), 70);
        pointSetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.JXTitle2", "java.lang.String", "icon", "", "void"), 34);
        pointGetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.yq.model.JXTitle2", "", "", "", "java.lang.String"), 38);
        pointSetName = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.yq.model.JXTitle2", "java.lang.String", "name", "", "void"), 42);
        pointGetLand = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.JXTitle2", "", "", "", "com.yq.model.MsgLandModel"), 46);
        pointSetLand = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.JXTitle2", "com.yq.model.MsgLandModel", "land", "", "void"), 50);
        pointGetId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.yq.model.JXTitle2", "", "", "", "java.lang.String"), 54);
        pointSetId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setId", "com.yq.model.JXTitle2", "java.lang.String", "id", "", "void"), 58);
        pointGetWeight = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWeight", "com.yq.model.JXTitle2", "", "", "", "int"), 62);
    }

    static {
        // This must follow the null field initializers, because static initializers run top to
        // bottom and a later null would erase the built parts.
        initJoinPoints();
    }

    /**
     * Gson accepts either a name or a title key for this field, so feeds using either label fill
     * the same display name.
     */
    @SerializedName(value = "name", alternate = "title")
    private String name;
    private MsgLandModel land;
    private String id;
    /**
     * Defaults to 0 until setWeight is called.
     */
    private int weight;
    private static final long serialVersionUID = 1L;

    /**
     * Static, so the join point has null this and target; it returns the literal 1L, which has to
     * be kept equal to the serialVersionUID field by hand.
     */
    public static long getSerialVersionUID() {
        JoinPoint joinPoint = Factory.makeJP(pointGetSerialVersionUID, null, null);
        TestReader.aspectOf().before(joinPoint);
        return 1L;
    }

    public String getIcon() {
        JoinPoint joinPoint = Factory.makeJP(pointGetIcon, this, this);
        TestReader.aspectOf().before(joinPoint);
        return icon;
    }

    public void setIcon(String icon) {
        JoinPoint joinPoint = Factory.makeJP(pointSetIcon, this, this, icon);
        TestReader.aspectOf().before(joinPoint);
        this.icon = icon;
    }

    public String getName() {
        JoinPoint joinPoint = Factory.makeJP(pointGetName, this, this);
        TestReader.aspectOf().before(joinPoint);
        return name;
    }

    public void setName(String name) {
        JoinPoint joinPoint = Factory.makeJP(pointSetName, this, this, name);
        TestReader.aspectOf().before(joinPoint);
        this.name = name;
    }

    public MsgLandModel getLand() {
        JoinPoint joinPoint = Factory.makeJP(pointGetLand, this, this);
        TestReader.aspectOf().before(joinPoint);
        return land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint joinPoint = Factory.makeJP(pointSetLand, this, this, land);
        TestReader.aspectOf().before(joinPoint);
        // The advice runs first, so a throw from it leaves the previous land in place.
        this.land = land;
    }

    public String getId() {
        JoinPoint joinPoint = Factory.makeJP(pointGetId, this, this);
        TestReader.aspectOf().before(joinPoint);
        return id;
    }

    public void setId(String id) {
        JoinPoint joinPoint = Factory.makeJP(pointSetId, this, this, id);
        TestReader.aspectOf().before(joinPoint);
        this.id = id;
    }

    public int getWeight() {
        JoinPoint joinPoint = Factory.makeJP(pointGetWeight, this, this);
        TestReader.aspectOf().before(joinPoint);
        return weight;
    }

    public void setWeight(int weight) {
        // Boxes the int because join point arguments are passed as objects.
        JoinPoint joinPoint = Factory.makeJP(pointSetWeight, this, this, Conversions.intObject(weight));
        TestReader.aspectOf().before(joinPoint);
        this.weight = weight;
    }

    /**
     * Copies only icon, land and name into a new PlateInfo; id and weight are dropped, so the
     * result cannot be traced back to this entry by id.
     */
    public PlateInfo toIcon() {
        JoinPoint joinPoint = Factory.makeJP(pointToIcon, this, this);
        TestReader.aspectOf().before(joinPoint);
        PlateInfo plateInfo = new PlateInfo();
        plateInfo.setIcon(icon);
        // The same MsgLandModel reference is passed on; no copy is made here.
        plateInfo.setLand(land);
        plateInfo.setName(name);
        return plateInfo;
    }
}
