/*
 * A reader item that carries a piece of content and a flag saying whether it is video, plus a
 * mutable `from` value. Each public method first builds a JoinPoint from one of the static parts
 * prepared at class load and hands it to TestReader's aspect. Only after that call returns does
 * the method read or write its field. Because of this, the aspect sees every call along with its
 * receiver and arguments.
 */
package com.app.model;

import com.youloft.TestReader;

import app.reader.ReaderShowable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AdvertShowable extends ReaderShowable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    /**
     * Stays 0 until setFrom is called, because the constructor does not set it.
     */
    private int from = 0;
    private boolean video;

    static {
        ajc$preClinit();
    }

    /**
     * Builds, once per class load, one method-execution static part per instrumented method; the
     * static block runs it before any instance method can use the ajc$tjp fields.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AdvertShowable.java", AdvertShowable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isVideo", "com.yq.model.AdvertShowable", "", "", "", "boolean"), 19);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFrom", "com.yq.model.AdvertShowable", "", "", "", "int"), 23);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFrom", "com.yq.model.AdvertShowable", "int", "from", "", "com.yq.model.AdvertShowable"), 27);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentType", "com.yq.model.AdvertShowable", "", "", "", "int"), 33);
    }

    /**
     * Stores the text in the `content` field inherited from ReaderShowable; `from` keeps its
     * default of 0.
     */
    public AdvertShowable(String content, boolean isVideo) {
        this.content = content;
        this.video = isVideo;
    }

    public boolean isVideo() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(joinPoint);
        return this.video;
    }

    public int getFrom() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return this.from;
    }

    public AdvertShowable setFrom(int from) {
        // The int argument is boxed with Conversions.intObject so it can travel in the join
        // point's Object argument array.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(from));
        TestReader.aspectOf().before( joinPoint);
        this.from = from;
        // Returns the same instance, so a call such as new AdvertShowable(text, false).setFrom(2)
        // yields the item with from set to 2.
        return this;
    }

    @Override
    public int getContentType() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        TestReader.aspectOf().before(joinPoint);
        // The constant is returned whatever the video flag or content holds.
        return 3;
    }
}
