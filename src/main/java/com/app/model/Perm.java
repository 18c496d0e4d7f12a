/*
 * Returns the running device's Build.VERSION.SDK_INT through getCurrentSDKVersion, after passing
 * an AspectJ join point to TestReader's before advice.
 */
package com.app.model;

import android.os.Build;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Perm implements Serializable {

    /**
     * The explicit null runs before the static block below, because static initializers run in
     * textual order. If this declaration were placed after the block, it would erase the part the
     * block assigns.
     */
    private static JoinPoint.StaticPart jpGetCurrentSDKVersion = null;
    private static final long serialVersionUID = 1L;
    public static final int TARGET_VERSION = 23;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Perm.java", Perm.class);
        jpGetCurrentSDKVersion = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getCurrentSDKVersion", "com.yq.model.Perm", "", "", "", "int"), 15);
    }

    public static int getCurrentSDKVersion() {
        JoinPoint makeJP = Factory.makeJP(jpGetCurrentSDKVersion, null, null);
        TestReader.aspectOf().before(makeJP);
        return Build.VERSION.SDK_INT;
    }
}
