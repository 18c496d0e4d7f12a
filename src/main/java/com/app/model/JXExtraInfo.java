/*
 * Serializable holder of one int, focusPosition, which starts at -1. Its getter and setter each
 * pass a join point to TestReader's before advice and only then touch the field.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class JXExtraInfo implements Serializable {

    private static JoinPoint.StaticPart getFocusPositionPart = null;
    private static JoinPoint.StaticPart setFocusPositionPart = null;

    private static final long serialVersionUID = 1L;

    /**
     * The getter returns -1 until setFocusPosition is called. The setter accepts any int,
     * including negative values, without checking.
     */
    private int focusPosition = -1;

    static {
        initJoinPoints();
    }

    // Join point descriptors passed to TestReader before each method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("JXExtraInfo.java", JXExtraInfo.class);
        getFocusPositionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getFocusPosition", "com.yq.model.JXExtraInfo", "", "", "", "int"), 14);
        setFocusPositionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFocusPosition", "com.yq.model.JXExtraInfo", "int", "focusPosition", "",
                "void"), 18);
    }

    public int getFocusPosition() {
        JoinPoint point = Factory.makeJP(getFocusPositionPart, this, this);
        TestReader.aspectOf().before(point);
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        // The int is boxed because join point arguments are Objects.
        JoinPoint point = Factory.makeJP(setFocusPositionPart, this, this, Conversions.intObject(focusPosition));
        TestReader.aspectOf().before(point);
        this.focusPosition = focusPosition;
    }
}
