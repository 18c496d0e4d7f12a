/*
 * getUrl and buildSendMap are where the pieces meet. The first joins getPrefixUrl with the stored
 * path, and the second lays getCbdParamMap over a copy of getCSIParamMap. Subclasses change the
 * results only through those overridable getters.
 */
package com.app.model;

import app.net.CdnUrlUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import text.HttpUtil;

/**
 * The common request: a path (or action name) under a prefix of the server URL, sent as GET with
 * the generic client parameters next to its own, unsigned. The kinds below override the prefix,
 * method and signing.
 */
public class RequestParamImpl implements RequestParam {

    private final String urlKey;
    private boolean useJWT;
    private Map<String, Object> cbdParamMap = new HashMap<>();
    private Type resultType;

    public RequestParamImpl(String urlKey) {
        // Null becomes "", so getUrl and buildCsiMap never dereference null.
        this.urlKey = urlKey == null ? "" : urlKey;
    }

    /** The server base URL without a trailing slash, in front of every request path. */
    public static String PREFIX_URL_1() {
        return CdnUrlUtil.getServerUrl();
    }

    @Override
    public String getUrl() {
        String prefix = getPrefixUrl();
        // An empty prefix returns the key unchanged, with no slash added.
        if (prefix.isEmpty()) {
            return urlKey;
        }
        // Exactly one slash joins them: prefix "R/" with key "/api/A" or "api/A" both give
        // "R/api/A".
        String key = urlKey.startsWith("/") ? urlKey.substring(1) : urlKey;
        return (prefix.endsWith("/") ? prefix : prefix + "/") + key;
    }

    @Override
    public String getPrefixUrl() {
        return PREFIX_URL_1() + "/";
    }

    @Override
    public HttpUtil.HttpMethod getMethod() {
        return HttpUtil.HttpMethod.GET;
    }

    @Override
    public boolean needEncryption() {
        return false;
    }

    @Override
    public RequestParam setUseJWT(boolean useJWT) {
        this.useJWT = useJWT;
        return this;
    }

    @Override
    public boolean isUseJWT() {
        return useJWT;
    }

    @Override
    public Map<String, Object> getCbdParamMap() {
        return cbdParamMap;
    }

    @Override
    public void setCbdParamMap(Map<String, Object> cbd) {
        // Null becomes a fresh empty map, so getCbdParamMap never returns null.
        this.cbdParamMap = cbd == null ? new HashMap<String, Object>() : cbd;
    }

    @Override
    public Map<String, Object> getCSIParamMap() {
        return CdnUrlUtil.getGenericParamsV2();
    }

    /** The request's own entries of the csi part: its action and the time it is sent. */
    public Map<String, Object> buildCsiMap() {
        Map<String, Object> map = new HashMap<>();
        // Takes the text after the last slash, so "api/BookShelf/GetRecBooksByDate" gives
        // "GetRecBooksByDate"; with no slash, lastIndexOf is -1, so the whole key is used.
        map.put("act", urlKey.substring(urlKey.lastIndexOf('/') + 1));
        // The current time in milliseconds as a string, taken anew on each call.
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    @Override
    public Map<String, String> getVerifyMap() {
        return new HashMap<>();
    }

    @Override
    public Map<String, Object> getSendMap() {
        return buildSendMap();
    }

    /** Unsigned requests send the client parameters and their own in one map, their own winning. */
    protected Map<String, Object> buildSendMap() {
        // A copy, so putAll below never changes the map getGenericParamsV2 returned; on equal keys
        // the cbd value replaces the client one.
        Map<String, Object> map = new HashMap<>(getCSIParamMap());
        map.putAll(getCbdParamMap());
        return map;
    }

    @Override
    public Type getResultType() {
        return resultType;
    }

    @Override
    public void setResultType(Type type) {
        this.resultType = type;
    }
}
