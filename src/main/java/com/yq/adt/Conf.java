/*
 * Holds an app id, a single ad id and a list of ad ids, each behind a getter and setter that
 * reports the call to TestReader's aspect instance before reading or writing the field. The static
 * initializer creates six join point descriptors, one per accessor. Each accessor builds a
 * JoinPoint from its descriptor, this object and any argument, then calls the aspect's before
 * method.
 */
package com.yq.adt;

import com.youloft.TestReader;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Conf {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private String appId;
    private String adId;
    /**
     * The setter stores the caller's list reference as given and the getter returns that same
     * reference, so changes made through either side are seen by the other.
     */
    private List<String> adIdLst;

    static {
        // Must run before any accessor is called, since each accessor reads one of the six static
        // descriptors set here.
        ajc$preClinit();
    }

    // Builds the static join point descriptors for each accessor.
    private static void ajc$preClinit() {
        Factory factory = new Factory("Conf.java", Conf.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAppId", "com.yq.adt.Conf", "", "", "", "java.lang.String"), 14);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAppId", "com.yq.adt.Conf", "java.lang.String", "appId", "", "void"), 18);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdId", "com.yq.adt.Conf", "", "", "", "java.lang.String"), 22);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdId", "com.yq.adt.Conf", "java.lang.String", "adId", "", "void"), 26);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdIdLst", "com.yq.adt.Conf", "", "", "", "java.util.List"), 30);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdIdLst", "com.yq.adt.Conf", "java.util.List", "adIdLst", "", "void"),
                34);
    }

    public String getAppId() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before(point);
        return appId;
    }

    public void setAppId(String appId) {
        // A String argument needs no conversion and goes to the join point directly, as does the
        // List in setAdIdLst, whereas an int argument is boxed first.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, appId);
        TestReader.aspectOf().before(point);
        this.appId = appId;
    }

    public String getAdId() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        TestReader.aspectOf().before(point);
        return adId;
    }

    public void setAdId(String adId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, adId);
        TestReader.aspectOf().before(point);
        this.adId = adId;
    }

    public List<String> getAdIdLst() {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
        TestReader.aspectOf().before(point);
        return adIdLst;
    }

    public void setAdIdLst(List<String> adIdLst) {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, adIdLst);
        TestReader.aspectOf().before(point);
        this.adIdLst = adIdLst;
    }
}
