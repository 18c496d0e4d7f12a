/*
 * Holds a draw start Y and a height as ints, each behind a getter and setter that reports the call
 * to TestReader's aspect instance before touching the field. The static initializer fills one join
 * point descriptor per accessor. Each accessor wraps its descriptor, this object and any argument
 * into a JoinPoint, passes it to the aspect's before method, then reads or writes the field.
 */
package com.yq.adt;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AdvertSmallItem {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private int drawStartY;
    private int height;

    static {
        // Runs once when the class loads, so all four descriptors are set before any accessor can
        // build a join point from them.
        ajc$preClinit();
    }

    // Builds the static join point descriptors for each accessor.
    private static void ajc$preClinit() {
        Factory factory = new Factory("AdvertSmallItem.java", AdvertSmallItem.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDrawStartY", "com.yq.adt.AdvertSmallItem", "", "", "", "int"), 12);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDrawStartY", "com.yq.adt.AdvertSmallItem", "int", "drawStartY", "",
                "void"), 16);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getHeight", "com.yq.adt.AdvertSmallItem", "", "", "", "int"), 20);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setHeight", "com.yq.adt.AdvertSmallItem", "int", "height", "", "void"), 24);
    }

    public int getDrawStartY() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(point);
        return drawStartY;
    }

    public void setDrawStartY(int drawStartY) {
        // The int argument is boxed so the join point carries the incoming value, and the aspect
        // sees it before the field changes; a getter's join point carries no arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(drawStartY));
        TestReader.aspectOf().before(point);
        this.drawStartY = drawStartY;
    }

    public int getHeight() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before(point);
        return height;
    }

    public void setHeight(int height) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(height));
        TestReader.aspectOf().before(point);
        this.height = height;
    }
}
