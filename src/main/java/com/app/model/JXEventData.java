/*
 * Serializable pair of string fields, bigTagType and url, each with a getter and setter. Every
 * accessor builds a join point from a descriptor set once at class load and passes it to
 * TestReader's before advice. Only then does it read or assign the field, so the advice runs ahead
 * of each access.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JXEventData implements Serializable {

    /**
     * Filled by initJoinPoints from the static block below, and must stay declared above it so
     * that the null initializers do not overwrite the results.
     */
    private static JoinPoint.StaticPart getBigTagTypePart = null;
    private static JoinPoint.StaticPart setBigTagTypePart = null;
    private static JoinPoint.StaticPart getUrlPart = null;
    private static JoinPoint.StaticPart setUrlPart = null;

    /**
     * Changing this value breaks deserialization of streams written under the old one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both strings default to null and are stored exactly as given by their setters, with no
     * trimming or checks.
     */
    private String bigTagType;

    private String url;

    static {
        initJoinPoints();
    }

    // Join point descriptors passed to TestReader before each method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("JXEventData.java", JXEventData.class);
        getBigTagTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getBigTagType", "com.yq.model.JXEventData", "", "", "", "java.lang.String"),
                16);
        setBigTagTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setBigTagType", "com.yq.model.JXEventData", "java.lang.String",
                "bigTagType", "", "void"), 20);
        getUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getUrl", "com.yq.model.JXEventData", "", "", "", "java.lang.String"), 24);
        setUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUrl", "com.yq.model.JXEventData", "java.lang.String", "url", "", "void"),
                28);
    }

    public String getBigTagType() {
        JoinPoint point = Factory.makeJP(getBigTagTypePart, this, this);
        TestReader.aspectOf().before(point);
        return bigTagType;
    }

    public void setBigTagType(String bigTagType) {
        JoinPoint point = Factory.makeJP(setBigTagTypePart, this, this, bigTagType);
        TestReader.aspectOf().before(point);
        this.bigTagType = bigTagType;
    }

    public String getUrl() {
        JoinPoint point = Factory.makeJP(getUrlPart, this, this);
        TestReader.aspectOf().before(point);
        return url;
    }

    public void setUrl(String url) {
        // The new url is recorded as the join point's argument, so the advice can see the incoming
        // value before the field changes.
        JoinPoint point = Factory.makeJP(setUrlPart, this, this, url);
        TestReader.aspectOf().before(point);
        this.url = url;
    }
}
