/*
 * Variant of RequestParamImplW whose getPrefixUrl returns an empty string instead of a
 * PREFIX_URL_1()-based path, after passing its join point to TestReader's before advice. The
 * method, encryption, csi handling and signing are inherited unchanged.
 */
package com.app.model;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RequestParamImplW3 extends RequestParamImplW {
    private static JoinPoint.StaticPart prefixUrlJp;

    static {
        Factory factory = new Factory("RequestParamImplW3.java", RequestParamImplW3.class);
        prefixUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamImplW3", "", "", "", "java.lang.String"), 11);
    }

    public RequestParamImplW3(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        JoinPoint makeJP = Factory.makeJP(prefixUrlJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return "";
    }
}
