/*
 * Describes requests to POST endpoints under PREFIX_URL_1() plus /w/main/, with encryption
 * switched on. The send map wraps the optional cbd parameters and a csi map, which is the parent's
 * csi map plus the buildCsiMap() entries. When cbd holds a non-empty ___uid__, that value is
 * copied into csi as userId. getVerifyMap serializes getSendMap() to JSON and derives two chained,
 * lowercase MD5 digests from it and two salts, returned as xVeri1 and xVeri2. Every method first
 * passes a join point to TestReader's before advice.
 */
package com.app.model;

import com.core.log.Logger;
import com.youloft.TestReader;

import app.net.CdnUrlUtil;
import net.IrcSalt;
import text.GsonHolder;
import text.HttpUtil;
import text.Md5Util;
import text.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RequestParamImplW extends RequestParamImpl {
    private final static JoinPoint.StaticPart prefixUrlJp;
    private final static JoinPoint.StaticPart methodJp;
    private final static JoinPoint.StaticPart needEncryptionJp;
    private final static JoinPoint.StaticPart csiParamMapJp;
    private final static JoinPoint.StaticPart verifyMapJp;
    private final static JoinPoint.StaticPart sendMapJp;

    static {
        Factory factory = new Factory("RequestParamImplW.java", RequestParamImplW.class);
        prefixUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrefixUrl", "com.yq.model.RequestParamImplW", "", "", "", "java.lang.String"), 23);
        methodJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMethod", "com.yq.model.RequestParamImplW", "", "", "", "com.core.sk.utils.HttpUtil$Method"), 28);
        needEncryptionJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "needEncryption", "com.yq.model.RequestParamImplW", "", "", "", "boolean"), 33);
        csiParamMapJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCSIParamMap", "com.yq.model.RequestParamImplW", "", "", "", "java.util.Map"), 40);
        verifyMapJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVerifyMap", "com.yq.model.RequestParamImplW", "", "", "", "java.util.Map"), 47);
        sendMapJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "buildSendMap", "com.yq.model.RequestParamImplW", "", "", "", "java.util.Map"), 67);
    }

    public RequestParamImplW(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        JoinPoint makeJP = Factory.makeJP(prefixUrlJp, this, this);
        TestReader.aspectOf().before(makeJP);
        // The W1, W2 and W3 subclasses override only this path and keep the POST method,
        // encryption and signing defined here.
        return PREFIX_URL_1() + "/w/main/";
    }

    @Override
    public HttpUtil.HttpMethod getMethod() {
        JoinPoint makeJP = Factory.makeJP(methodJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return HttpUtil.HttpMethod.POST;
    }

    @Override
    public boolean needEncryption() {
        JoinPoint makeJP = Factory.makeJP(needEncryptionJp, this, this);
        TestReader.aspectOf().before(makeJP);
        return true;
    }

    @Override
    public Map<String, Object> getCSIParamMap() {
        JoinPoint makeJP = Factory.makeJP(csiParamMapJp, this, this);
        TestReader.aspectOf().before(makeJP);
        // Adds to the map the parent returns, so buildCsiMap entries overwrite parent entries with
        // the same key.
        Map<String, Object> CSIParamMap = super.getCSIParamMap();
        CSIParamMap.putAll(buildCsiMap());
        return CSIParamMap;
    }

    // Signs the request body with two chained, salted MD5 digests.
    @Override
    public Map<String, String> getVerifyMap() {
        JoinPoint makeJP = Factory.makeJP(verifyMapJp, this, this);
        TestReader.aspectOf().before(makeJP);
        // Used only in the debug log below.
        String url = getUrl();
        Map<String, String> map = new HashMap();
        String ircBySalt1 = IrcSalt.getIRCBySalt1();
        String ircBySalt2 = IrcSalt.getIRCBySalt2();
        // Both digests cover this JSON text, so any change in the send map's content or serialized
        // key order changes xVeri1 and xVeri2.
        String json = GsonHolder.getGson().toJson(getSendMap());
        // First digest input: salt1, a hyphen, the JSON body, then the format string's fixed
        // suffix; e.g. salt "s1" and body {"csi":{}} give s1-{"csi":{}} followed by that suffix.
        String format = String.format(Locale.CHINA, "%s-%s_YOUR_SALT", new Object[]{ircBySalt1, json});
        String lowerCase = StringUtils.toLowerCase(Md5Util.toMd5(format));
        // Chains on the first digest: salt2, an underscore, then the lowercase hex of xVeri1, so
        // xVeri2 changes whenever xVeri1 does.
        String lowerCase2 = StringUtils.toLowerCase(Md5Util.toMd5(String.format(Locale.CHINA, "%s_%s", new Object[]{ircBySalt2, lowerCase})));
        map.put("xVeri1", lowerCase);
        map.put("xVeri2", lowerCase2);
        // In debug mode only, logs the short URL, both digests and the full pre-hash string,
        // including salt1.
        if (AppContast.isDebugModel()) {
            Logger.e(RequestParamImpl.class.getSimpleName(), "getVerifyMap(" + CdnUrlUtil.getShortUrl(url) + "-W),ver1=" + lowerCase + ",ver2=" + lowerCase2 + ",beforeStr=" + format);
        }
        return map;
    }

    @Override
    protected Map<String, Object> buildSendMap() {
        JoinPoint makeJP = Factory.makeJP(sendMapJp, this, this);
        TestReader.aspectOf().before(makeJP);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> cbdParamMap = getCbdParamMap();
        // cbd is omitted entirely when null or empty rather than sent as an empty object.
        if (cbdParamMap != null && cbdParamMap.size() > 0) {
            map.put("cbd", cbdParamMap);
        }
        Map<String, Object> csiParamMap = getCSIParamMap();
        // Equivalent to cbdParamMap != null && containsKey("___uid__"); the cast expects a String
        // and throws ClassCastException for any other non-null type.
        if (!(cbdParamMap == null || !cbdParamMap.containsKey("___uid__"))) {
            String str = (String) cbdParamMap.get("___uid__");
            if (StringUtils.isNotEmpty(str)) {
                // Put after getCSIParamMap, so this userId replaces any userId that map already
                // had.
                csiParamMap.put("userId", str);
            }
        }
        // csi is always present, even when cbd was left out.
        map.put("csi", csiParamMap);
        return map;
    }
}
