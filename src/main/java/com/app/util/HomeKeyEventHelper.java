/*
 * Keeps one boolean flag, clickHome, in a single shared instance that is created lazily. Callers
 * get the instance from getInstance and then set or read the flag. Each method first passes an
 * AspectJ join point to TestReader's before hook.
 */
package com.app.util;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HomeKeyEventHelper {
    private static JoinPoint.StaticPart getInstanceSJP = null;
    private static JoinPoint.StaticPart setClickHomeSJP = null;
    private static JoinPoint.StaticPart isClickHomeSJP = null;

    /**
     * The flag starts false and only setClickHome changes it.
     */
    private boolean clickHome;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptors for the traced methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeKeyEventHelper.java", HomeKeyEventHelper.class);
        getInstanceSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getInstance", "com.yq.util.HomeKeyEventHelper", "", "", "",
                "com.yq.util.HomeKeyEventHelper"), 13);
        setClickHomeSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setClickHome", "com.yq.util.HomeKeyEventHelper", "boolean", "isClickHome",
                "", "void"), 18);
        isClickHomeSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isClickHome", "com.yq.util.HomeKeyEventHelper", "", "", "", "boolean"), 22);
    }

    /**
     * This uses the holder idiom. The instance is built when this nested class is first
     * initialized, which happens on the first getInstance call. Class initialization runs only
     * once, so every caller gets the same object.
     */
    private static class HomeKeyHolder {
        private static final HomeKeyEventHelper instance = new HomeKeyEventHelper();
    }

    /**
     * The constructor is private, so the holder's instance is the only one.
     */
    private HomeKeyEventHelper() {
        this.clickHome = false;
    }

    public static HomeKeyEventHelper getInstance() {
        JoinPoint makeJP = Factory.makeJP(getInstanceSJP, null, null);
        TestReader.aspectOf().before(makeJP);
        return HomeKeyHolder.instance;
    }

    public void setClickHome(boolean isClickHome) {
        JoinPoint makeJP = Factory.makeJP(setClickHomeSJP, this, this, Conversions.booleanObject(isClickHome));
        TestReader.aspectOf().before(makeJP);
        this.clickHome = isClickHome;
    }

    public boolean isClickHome() {
        JoinPoint makeJP = Factory.makeJP(isClickHomeSJP, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.clickHome;
    }
}
