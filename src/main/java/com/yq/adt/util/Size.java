/*
 * Mutable holder for a width, height and density, where each getter and setter first reports the
 * call to the TestReader aspect and then reads or writes its field. The join-point parts are built
 * once in the static initializer. Instances pass themselves as both this and target, and setters
 * also pass the new value boxed.
 */
package com.yq.adt.util;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class Size {
    // 方法执行连接点，交给 TestReader 切面处理
    private static JoinPoint.StaticPart getWidthPart = null;
    private static JoinPoint.StaticPart setWidthPart = null;
    private static JoinPoint.StaticPart getHeightPart = null;
    private static JoinPoint.StaticPart setHeightPart = null;
    private static JoinPoint.StaticPart getDensityPart = null;
    private static JoinPoint.StaticPart setDensityPart = null;

	/**
	 * Display density factor. It stays 0 until setDensity is called, because neither constructor
	 * sets it.
	 */
	private float density;
    /**
     * Both stay 0 when the no-arg constructor is used.
     */
    private int width, height;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Size.java", Size.class);
        getWidthPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getWidth", "com.yq.adt.util.Size", "", "", "", "int"), 20);
        setWidthPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setWidth", "com.yq.adt.util.Size", "int", "width", "", "void"), 24);
        getHeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getHeight", "com.yq.adt.util.Size", "", "", "", "int"), 28);
        setHeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setHeight", "com.yq.adt.util.Size", "int", "height", "", "void"), 32);
        getDensityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDensity", "com.yq.adt.util.Size", "", "", "", "float"), 36);
        setDensityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDensity", "com.yq.adt.util.Size", "float", "density", "", "void"), 40);
    }

    /**
     * The constructors do not call the aspect, so only getter and setter calls are reported.
     */
    public Size(){}

    public Size(int width, int height){
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        JoinPoint point = Factory.makeJP(getWidthPart, this, this);
        TestReader.aspectOf().before(point);
        return width;
    }

    public void setWidth(int width) {
        // Conversions.intObject boxes the int so it fits the join point's Object argument list.
        JoinPoint point = Factory.makeJP(setWidthPart, this, this, Conversions.intObject(width));
        // The aspect runs before the assignment, so it still sees the old field value and gets the
        // new one as its argument.
        TestReader.aspectOf().before(point);
        this.width = width;
    }

    public int getHeight() {
        JoinPoint point = Factory.makeJP(getHeightPart, this, this);
        TestReader.aspectOf().before(point);
        return height;
    }

    public void setHeight(int height) {
        JoinPoint point = Factory.makeJP(setHeightPart, this, this, Conversions.intObject(height));
        TestReader.aspectOf().before(point);
        this.height = height;
    }

	public float getDensity() {
        JoinPoint point = Factory.makeJP(getDensityPart, this, this);
        TestReader.aspectOf().before(point);
		return density;
	}

	public void setDensity(float density) {
        // Same order as the other setters: report first, then assign.
        JoinPoint point = Factory.makeJP(setDensityPart, this, this, Conversions.floatObject(density));
        TestReader.aspectOf().before(point);
		this.density = density;
	}
}
