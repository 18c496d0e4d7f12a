/*
 * A serializable adapter item describing a gift by id, icon, name and coin cost. Each accessor
 * builds a JoinPoint for its own method from the static parts prepared at class load. It passes
 * that JoinPoint to TestReader's aspect before reading or assigning the field. Setters include the
 * new value as the join point's argument, and ints are boxed first. No field is validated, so null
 * strings and negative coin counts are stored as given.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import com.core.sk.ui.adapter.AdapterItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GiftItem implements AdapterItem, Serializable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    /**
     * Serialized instances carry this value; changing it makes previously written data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1;
    /**
     * Defaults to 0 until setCoinNum is called; the string fields default to null.
     */
    private int coinNum;
    private String icon;
    private String id;
    private String name;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static block, filling all eight static parts in the same order as the
     * accessors that use them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftItem.java", GiftItem.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.yq.model.GiftItem", "", "", "", "java.lang.String"), 19);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setId", "com.yq.model.GiftItem", "java.lang.String", "id", "", "void"), 23);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.GiftItem", "", "", "", "java.lang.String"), 27);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.GiftItem", "java.lang.String", "icon", "", "void"), 31);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.yq.model.GiftItem", "", "", "", "java.lang.String"), 35);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.yq.model.GiftItem", "java.lang.String", "name", "", "void"), 39);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCoinNum", "com.yq.model.GiftItem", "", "", "", "int"), 43);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCoinNum", "com.yq.model.GiftItem", "int", "coinNum", "", "void"), 47);
    }

    public String getId() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // The aspect runs first; if it throws, the id is never returned.
        TestReader.aspectOf().before( joinPoint);
        return this.id;
    }

    public void setId(String id) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, id);
        TestReader.aspectOf().before( joinPoint);
        this.id = id;
    }

    public String getIcon() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before( joinPoint);
        return this.icon;
    }

    public void setIcon(String icon) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, icon);
        TestReader.aspectOf().before( joinPoint);
        this.icon = icon;
    }

    public String getName() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
        TestReader.aspectOf().before( joinPoint);
        return this.name;
    }

    public void setName(String name) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, name);
        TestReader.aspectOf().before( joinPoint);
        this.name = name;
    }

    public int getCoinNum() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this);
        TestReader.aspectOf().before( joinPoint);
        return this.coinNum;
    }

    public void setCoinNum(int coinNum) {
        // Conversions.intObject boxes the primitive so it fits the join point's Object arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, Conversions.intObject(coinNum));
        TestReader.aspectOf().before( joinPoint);
        this.coinNum = coinNum;
    }
}
