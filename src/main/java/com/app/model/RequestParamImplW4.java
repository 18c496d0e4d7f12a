/*
 * Describes requests to POST endpoints under PREFIX_URL_1() plus /w/. It extends RequestParamImpl
 * directly, so it does not take RequestParamImplW's needEncryption, getVerifyMap or buildSendMap
 * overrides; instead the constructor turns on JWT use. Its csi map is the parent's map plus the
 * buildCsiMap() entries. Each overridden method passes a join point to TestReader's before advice
 * before producing its result.
 */
package com.app.model;

import com.youloft.TestReader;

import text.HttpUtil;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RequestParamImplW4 extends RequestParamImpl {
    private final static JoinPoint.StaticPart prefixUrlJp;
    private final static JoinPoint.StaticPart methodJp;
    private final static JoinPoint.StaticPart csiParamMapJp;

    static {
        Factory factory = new Factory("RequestParamImplW4.java", RequestParamImplW4.class);
        prefixUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamImplW4", "", "", "", "java.lang.String"), 16);
        methodJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMethod", "com.yq.model.RequestParamImplW4", "", "", "", "com.core.sk.utils.HttpUtil$Method"), 21);
        csiParamMapJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCSIParamMap", "com.yq.model.RequestParamImplW4", "", "", "", "java.util.Map"), 26);
    }

    public RequestParamImplW4(String urlKey) {
        super(urlKey);
        // Runs after super(urlKey), so every instance has JWT use enabled from construction on.
        setUseJWT(true);
    }

    @Override
    public String getPrefixUrl() {
        JoinPoint makeJP = Factory.makeJP(prefixUrlJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return PREFIX_URL_1() + "/w/";
    }

    @Override
    public HttpUtil.HttpMethod getMethod() {
        JoinPoint makeJP = Factory.makeJP(methodJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return HttpUtil.HttpMethod.POST;
    }

    @Override
    public Map<String, Object> getCSIParamMap() {
        JoinPoint makeJP = Factory.makeJP(csiParamMapJp, this, this);
        TestReader.aspectOf().before(makeJP);
        // Same merge as RequestParamImplW: buildCsiMap entries overwrite parent entries with equal
        // keys in the map the parent returned.
        Map<String, Object> CSIParamMap = super.getCSIParamMap();
        CSIParamMap.putAll(buildCsiMap());
        return CSIParamMap;
    }
}
