/*
 * Holds the display data for one configurable entry (title, image location, description and a
 * MsgLandModel landing target) and supplies a built-in default instance. Every accessor, and the
 * static factory, first builds an AspectJ JoinPoint from a static part prepared in the static
 * initializer. It passes that join point to TestReader.aspectOf().before and only then reads or
 * writes its field. Class initialization fills the static parts before any method can run.
 * Instances are Serializable with a fixed serialVersionUID.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApprenticeConfigInfo implements Serializable {
    /**
     * Static join-point parts, one per advised method, each filled once in the static initializer
     * and reused on every call of its method.
     */
    private static JoinPoint.StaticPart getImgJp;
    private static JoinPoint.StaticPart setImgJp;
    private static JoinPoint.StaticPart getTitleJp;
    private static JoinPoint.StaticPart setTitleJp;
    private static JoinPoint.StaticPart getDescJp;
    private static JoinPoint.StaticPart setDescJp;
    private static JoinPoint.StaticPart getLandJp;
    private static JoinPoint.StaticPart setLandJp;
    private static JoinPoint.StaticPart getDefaultApprenticeConfigInfoJp;
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize with this
     * class.
     */
    private static final long serialVersionUID = 1;
    private String desc;
    private String img;
    /**
     * Null until setLand is called, so getLand on a freshly constructed instance returns null.
     */
    private MsgLandModel land;
    private String title;

    static {
        // Each makeSJP call pairs the method-execution kind with a signature made from the
        // modifier code (1 is public, 9 is public static), name, declaring type, parameter types,
        // parameter names, exceptions and return type.
        Factory factory = new Factory("ApprenticeConfigInfo.java", ApprenticeConfigInfo.class);
        getImgJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImg", "com.yq.model.ApprenticeConfigInfo", "", "", "", "java.lang.String"), 16);
        setImgJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImg", "com.yq.model.ApprenticeConfigInfo", "java.lang.String", "img", "", "void"), 20);
        getTitleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.yq.model.ApprenticeConfigInfo", "", "", "", "java.lang.String"), 24);
        setTitleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "com.yq.model.ApprenticeConfigInfo", "java.lang.String", "title", "", "void"), 28);
        getDescJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDesc", "com.yq.model.ApprenticeConfigInfo", "", "", "", "java.lang.String"), 32);
        setDescJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDesc", "com.yq.model.ApprenticeConfigInfo", "java.lang.String", "desc", "", "void"), 36);
        getLandJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLand", "com.yq.model.ApprenticeConfigInfo", "", "", "", "com.yq.model.MsgLandModel"), 40);
        setLandJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLand", "com.yq.model.ApprenticeConfigInfo", "com.yq.model.MsgLandModel", "land", "", "void"), 44);
        getDefaultApprenticeConfigInfoJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getDefaultApprenticeConfigInfo", "com.yq.model.ApprenticeConfigInfo", "", "", "", "com.yq.model.ApprenticeConfigInfo"), 48);
    }

    public String getImg() {
        // Getters pass this as both this and target with no arguments; setters also pass the new
        // value as the single argument.
        JoinPoint makeJP = Factory.makeJP(getImgJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.img;
    }

    public void setImg(String img) {
        JoinPoint makeJP = Factory.makeJP(setImgJp, this, this, img);
        TestReader.aspectOf().before(makeJP);
        this.img = img;
    }

    public String getTitle() {
        JoinPoint makeJP = Factory.makeJP(getTitleJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.title;
    }

    public void setTitle(String title) {
        JoinPoint makeJP = Factory.makeJP(setTitleJp, this, this, title);
        TestReader.aspectOf().before(makeJP);
        this.title = title;
    }

    public String getDesc() {
        JoinPoint makeJP = Factory.makeJP(getDescJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.desc;
    }

    public void setDesc(String desc) {
        JoinPoint makeJP = Factory.makeJP(setDescJp, this, this, desc);
        TestReader.aspectOf().before(makeJP);
        this.desc = desc;
    }

    public MsgLandModel getLand() {
        JoinPoint makeJP = Factory.makeJP(getLandJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint makeJP = Factory.makeJP(setLandJp, this, this, land);
        TestReader.aspectOf().before(makeJP);
        this.land = land;
    }

    /**
     * Builds a new object on every call, so a caller may change the result without affecting later
     * defaults.
     */
    public static ApprenticeConfigInfo getDefaultApprenticeConfigInfo() {
        // This and target are null because the method is static.
        JoinPoint makeJP = Factory.makeJP(getDefaultApprenticeConfigInfoJp, (Object) null, (Object) null);
        TestReader.aspectOf().before(makeJP);
        ApprenticeConfigInfo apprenticeConfigInfo = new ApprenticeConfigInfo();
        // Setting through the setters rather than the fields means the before advice also runs
        // once for each property set here.
        apprenticeConfigInfo.setTitle("邀请朋友看书，一起赚现金红包");
        apprenticeConfigInfo.setImg("https://c.host.example/images/welfare/hongbao.png");
        apprenticeConfigInfo.setDesc("每收1位徒弟，奖励50金豆");
        // The landing model gets land type 1, its target in param1, and paramCount 1, matching the
        // single parameter filled.
        MsgLandModel msgLandModel = new MsgLandModel();
        msgLandModel.setLandType(1);
        msgLandModel.setParam1("https://h.host.example/invite?hostsdk=fullscreen");
        msgLandModel.setParamCount(1);
        apprenticeConfigInfo.setLand(msgLandModel);
        return apprenticeConfigInfo;
    }
}
