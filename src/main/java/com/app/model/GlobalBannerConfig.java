/*
 * A serializable wrapper around a list of banner items. Its getter and setter each report their
 * call to TestReader's aspect through a JoinPoint before touching the list.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GlobalBannerConfig implements Serializable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static final long serialVersionUID = 1;
    /**
     * Null until setBannerQos is called; the getter then returns null rather than an empty list.
     */
    private List<BannerItem> bannerQos;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GlobalBannerConfig.java", GlobalBannerConfig.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBannerQos", "com.yq.model.GlobalBannerConfig", "", "", "", "java.util.List"), 11);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBannerQos", "com.yq.model.GlobalBannerConfig", "java.util.List", "bannerQos", "", "void"), 15);
    }

    public List<BannerItem> getBannerQos() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        TestReader.aspectOf().before( joinPoint);
        return this.bannerQos;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes show
     * through getBannerQos.
     */
    public void setBannerQos(List<BannerItem> bannerQos) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, bannerQos);
        TestReader.aspectOf().before( joinPoint);
        this.bannerQos = bannerQos;
    }
}
