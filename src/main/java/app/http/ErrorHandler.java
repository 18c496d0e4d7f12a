/*
 * Callback contract for a failed request's exception, URL, parameters and method.
 */
package app.http;

import java.util.Map;

import text.HttpUtil;

public interface ErrorHandler {
    public <T> T handleError(Exception e, String url, Map<String, Object> params, HttpUtil.HttpMethod method) throws Exception ;
}
