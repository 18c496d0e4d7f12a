/*
 * Two static switches that each report their call to TestReader's aspect and then return false
 * unconditionally. The class holds no instance state, so the static parts are its only fields.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GlobalConfig implements Serializable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static final long serialVersionUID = 1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GlobalConfig.java", GlobalConfig.class);
        // Modifier string "9" is used for both static methods here, where the instance accessors
        // in the other model classes use "1".
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "adv_is_opened", "com.yq.model.GlobalConfig", "", "", "", "boolean"), 12);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "im_is_opened", "com.yq.model.GlobalConfig", "", "", "", "boolean"), 16);
    }

    public static boolean adv_is_opened() {
        // A static method has no receiver, so null is passed for both the this and target of the
        // join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null);
        TestReader.aspectOf().before( joinPoint);
        // The result does not depend on any input or stored state.
        return false;
    }

    public static boolean im_is_opened() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null);
        TestReader.aspectOf().before( joinPoint);
        return false;
    }
}
