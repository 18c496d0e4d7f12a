/*
 * Variant of RequestParamImplW that keeps its POST method, encryption, csi handling and xVeri
 * signing but targets PREFIX_URL_1() plus /w/ instead of /w/main/. getPrefixUrl first passes a
 * join point to TestReader's before advice.
 */
package com.app.model;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RequestParamImplW1 extends RequestParamImplW {
    private final static JoinPoint.StaticPart prefixUrlJp;

    static {
        Factory factory = new Factory("RequestParamImplW1.java", RequestParamImplW1.class);
        prefixUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamImplW1", "", "", "", "java.lang.String"), 11);
    }

    public RequestParamImplW1(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        JoinPoint makeJP = Factory.makeJP(prefixUrlJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return PREFIX_URL_1() + "/w/";
    }
}
