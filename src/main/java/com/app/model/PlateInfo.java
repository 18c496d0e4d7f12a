/*
 * Holds one plate entry, made of an icon string, a display name and a MsgLandModel, and can turn
 * itself into a HotItem. As in the other models here, each method first passes a JoinPoint built
 * from its static descriptor to the TestReader before hook and only then does its work. The
 * descriptors are filled in by the static initializer, which runs after the null field
 * initializers.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlateInfo implements Serializable {
    /**
     * Fixed serialization version; only the three instance fields are serialized.
     */
    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;
    private MsgLandModel land;

    public static long getSerialVersionUID() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        TestReader.aspectOf().before(point);
        return serialVersionUID;
    }

    public String getIcon() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        TestReader.aspectOf().before(point);
        return icon;
    }

    public void setIcon(String icon) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, icon);
        TestReader.aspectOf().before(point);
        this.icon = icon;
    }

    public String getName() {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
        TestReader.aspectOf().before(point);
        return name;
    }

    public void setName(String name) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, name);
        TestReader.aspectOf().before(point);
        this.name = name;
    }

    public MsgLandModel getLand() {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
        TestReader.aspectOf().before(point);
        return land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, land);
        TestReader.aspectOf().before(point);
        this.land = land;
    }

    /**
     * Makes a new HotItem on each call and copies the three fields into it: icon becomes the icon
     * URL and name becomes the title. land is passed by reference, so both objects share one
     * MsgLandModel. Null fields carry over as null, and this object is left unchanged.
     */
    public HotItem toHotModelByTag() {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
        TestReader.aspectOf().before(point);
        // The hook runs before the HotItem is created, so a throwing hook leaves no partly filled
        // object.
        HotItem hotItem = new HotItem();
        hotItem.setIconUrl(icon);
        hotItem.setTitle(name);
        hotItem.setLand(land);
        return hotItem;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private static JoinPoint.StaticPart ajc$tjp_6 = null;

    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    static {
        // This block must stay after the ajc$tjp_ declarations, or their null initializers would
        // run later and erase the descriptors.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("JXPlateInfo.java", PlateInfo.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXPlateInfo", "", "", "", "long"), 16);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.JXPlateInfo", "", "", "", "java.lang.String"), 20);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.JXPlateInfo", "java.lang.String", "icon", "", "void"), 24);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.yq.model.JXPlateInfo", "", "", "", "java.lang.String"), 28);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.yq.model.JXPlateInfo", "java.lang.String", "name", "", "void"), 32);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.JXPlateInfo", "", "", "", "com.yq.model.MsgLandModel"), 36);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.JXPlateInfo", "com.yq.model.MsgLandModel", "land", "", "void"), 40);
        // The return type here is a string literal that is never checked against the declared
        // HotItem return, so the advice reports whatever is written here.
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toHotModelByTag", "com.yq.model.JXPlateInfo", "", "", "", "com.yq.model.HotModelByTag"), 44);
    }
}
