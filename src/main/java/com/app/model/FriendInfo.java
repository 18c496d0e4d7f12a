/*
 * A serializable holder for a user's icon, nickname and signature that also reports an item data
 * type to an adapter. Every getter and setter first wraps its call in a JoinPoint built from a
 * static part and passes it to TestReader's aspect. Only then does it touch the field. If the
 * aspect throws, the exception propagates and the field is left unread or unchanged. The static
 * parts are static, so they are not part of the serialized form.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import com.yq.adapter.ChapterAdapterContract;
import com.yq.adapter.ItemDataType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FriendInfo implements ChapterAdapterContract, Serializable {
    /**
     * These explicit null initializers run in textual order before the static block below. That
     * block then fills them in. If the block were moved above these declarations, the initializers
     * would overwrite its work with null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    /**
     * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * "用户头像"
     */
    private String userIcon;
    /**
     * "用户昵称"
     */
    private String userNickName;
    /**
     * "用户签名"
     */
    private String userSignature;

    static {
        ajc$preClinit();
    }

    /**
     * Creates one method-execution static part for each of the seven instrumented methods; each
     * one names the method, its parameter type and name where there is one, and its return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FriendInfo.java", FriendInfo.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserIcon", "com.yq.model.FriendInfo", "", "", "", "java.lang.String"), 26);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserIcon", "com.yq.model.FriendInfo", "java.lang.String", "userIcon", "", "void"), 30);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserNickName", "com.yq.model.FriendInfo", "", "", "", "java.lang.String"), 34);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserNickName", "com.yq.model.FriendInfo", "java.lang.String", "userNickName", "", "void"), 38);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserSignature", "com.yq.model.FriendInfo", "", "", "", "java.lang.String"), 42);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserSignature", "com.yq.model.FriendInfo", "java.lang.String", "userSignature", "", "void"), 46);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemDataType", "com.yq.model.FriendInfo", "", "", "", "com.yq.adapter.ItemDataType"), 51);
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public FriendInfo() {
    }

    /**
     * Stores the three strings as given, with no null or empty checks.
     */
    public FriendInfo(String userIcon, String userNickName, String userSignature) {
        this.userIcon = userIcon;
        this.userNickName = userNickName;
        this.userSignature = userSignature;
    }

    public String getUserIcon() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(joinPoint);
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        // Passes the new value into the join point as its single argument. The aspect therefore
        // sees it before the field is overwritten.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, userIcon);
        TestReader.aspectOf().before(joinPoint);
        this.userIcon = userIcon;
    }

    public String getUserNickName() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before(joinPoint);
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, userNickName);
        TestReader.aspectOf().before(joinPoint);
        this.userNickName = userNickName;
    }

    public String getUserSignature() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
        TestReader.aspectOf().before(joinPoint);
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, userSignature);
        TestReader.aspectOf().before(joinPoint);
        this.userSignature = userSignature;
    }

    @Override
    public ItemDataType getItemDataType() {
        // Reports the same type for every instance, regardless of the three field values.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this);
        TestReader.aspectOf().before(joinPoint);
        return ItemDataType.ADVERT;
    }
}
