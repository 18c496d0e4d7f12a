/*
 * Contract a request object fulfils so the sender can read its URL, method, signing choice, JWT
 * flag, parameter maps and the type its answer is read as.
 */
package com.app.model;

import java.lang.reflect.Type;
import java.util.Map;

import text.HttpUtil;

/**
 * One request the app sends: where it goes, how (method, signing, JWT), and the parameters it
 * carries. RequestParamManager's factories build them; the services send them with autoStart.
 */
public interface RequestParam {

    /** The full URL: the prefix of the request's kind followed by its path or action. */
    String getUrl();

    /**
     * The part before the path; getUrl joins the two.
     */
    String getPrefixUrl();

    HttpUtil.HttpMethod getMethod();

    /** True when the body is sent as signed csi/cbd JSON bytes. */
    boolean needEncryption();

    /** Whether the request carries the JWT header; returns this request so factories can chain it. */
    RequestParam setUseJWT(boolean useJWT);

    /**
     * Reads the flag set through setUseJWT.
     */
    boolean isUseJWT();

    /** The request's own parameters (the "cbd" part), set when it is sent. */
    Map<String, Object> getCbdParamMap();

    void setCbdParamMap(Map<String, Object> cbd);

    /** The client parameters (the "csi" part): device, version, channel, user. */
    Map<String, Object> getCSIParamMap();

    /** Headers that sign the body, empty for unsigned requests. */
    Map<String, String> getVerifyMap();

    /** What goes on the wire: for signed requests {"csi":..,"cbd":..}, else one flat map. */
    Map<String, Object> getSendMap();

    /**
     * The type the answer is parsed into, as stored by setResultType; it may be null until set.
     */
    Type getResultType();

    void setResultType(Type type);
}
