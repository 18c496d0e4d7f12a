/*
 * Builds and runs one blocking OkHttp request through a fluent builder: getInstance gives a fresh
 * helper, chained setters fill its URL, method, parameters, headers and filters, and execute turns
 * them into a Request and a parsed result. execute calls build, which checks the URL, lets the
 * ParamFilters edit the params map, copies headers onto the held Request.Builder, then puts the
 * params into the query string for GET or into a form or JSON byte body for POST. The response is
 * parsed by the RespHandler or ResponseHandlerImpl.INSTANCE and then passed to each RespFilter.
 * Each method apart from the constructor and initPointcuts first hands a JoinPoint built from its
 * static descriptor to TestReader's before hook, so initPointcuts must fill those descriptors
 * during class initialization.
 */
package app.http;

import android.net.Uri;

import com.app.model.RequestParam;
import com.youloft.TestReader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.GsonHolder;
import text.HttpClient;
import text.HttpUtil;
import text.StringUtils;

/**
 * getInstance returns a new instance each time, so separate requests start with empty maps, no
 * filters and a fresh Request.Builder; through the methods here parameters, headers and filters
 * are only added.
 */
public class HttpHelper {

    /**
     * Target URL; build throws when it is null or empty, and for GET the parameters are appended
     * to it as a query string.
     */
    private String url;

    /**
     * Defaults to GET; build handles GET and POST and returns null for any other value.
     */
    private HttpUtil.HttpMethod method = HttpUtil.HttpMethod.GET;

    /**
     * Stays null until the first non-null addParamFilter call; build checks for null before
     * looping.
     */
    private List<ParamFilter> paramFilters;

    /**
     * Like paramFilters: created by the first non-null addRespFilter, and execute skips the loop
     * while it is null or empty.
     */
    private List<RespFilter> respFilters;

    /**
     * Chooses the POST body format in getRequestBody: text gives a form body, byteArray one JSON
     * byte body; executeByRequestParam picks byteArray when the RequestParam needs encryption.
     */
    private HttpUtil.ParamSendType paramSendType = HttpUtil.ParamSendType.text;

    /**
     * ParamFilters receive this same map, so changes they make in place are what gets encoded into
     * the query or body.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * A HashMap, so a later value for the same header name replaces the earlier one before build
     * copies the headers to the request.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * One builder per helper; each build call adds the headers to it and sets URL and method
     * before building.
     */
    private Request.Builder requestBuilder = new Request.Builder();

    /**
     * Handed to ParamFilters in build; execute parses into its own argument instead.
     */
    private Type resultType;

    /**
     * Optional custom parser; when null, execute uses ResponseHandlerImpl.INSTANCE.
     */
    private RespHandler respHandler;
    /**
     * Optional hook told about a failed call before execute rethrows the exception.
     */
    private ErrorHandler errorHandler;

    /**
     * Private, so instances come from getInstance.
     */
    private HttpHelper() {

    }

    public HttpHelper setResultType(Type resultType) {
        // Each method opens with this pattern: a JoinPoint from its static descriptor, with this
        // object as both this and target plus its arguments, passed to TestReader's before hook
        // ahead of the method's own work.
        JoinPoint point = Factory.makeJP(setResultTypePoint, this, this, resultType);
        TestReader.aspectOf().before(point);
        // Only the ParamFilters read this field; execute parses into the Type passed to it, so
        // setting one does not change the other.
        this.resultType = resultType;
        return this;
    }

    public static HttpHelper getInstance() {
        // getInstance is static, so its JoinPoint has no this or target object.
        JoinPoint point = Factory.makeJP(getInstancePoint, null, null);
        TestReader.aspectOf().before(point);
        return new HttpHelper();
    }

    public HttpHelper addAllParam(Map<String, Object> map) {
        JoinPoint point = Factory.makeJP(addAllParamPoint, this, this, map);
        TestReader.aspectOf().before(point);
        // Copies every entry, replacing values for keys already present; map must not be null
        // because HashMap.putAll reads it directly. Null values are stored, and the encoders skip
        // them later.
        params.putAll(map);
        return this;
    }

    /**
     * 处理参数
     */
    public HttpHelper addParamFilter(ParamFilter filter) {
        JoinPoint point = Factory.makeJP(addParamFilterPoint, this, this, filter);
        TestReader.aspectOf().before(point);
        // A null filter is ignored, so an optional filter can be passed straight through.
        if (filter == null) {
            return this;
        }
        // The list is created on the first real filter; build then runs the filters in the order
        // they were added.
        if (paramFilters == null) {
            paramFilters = new ArrayList<>();
        }
        paramFilters.add(filter);
        return this;
    }

    /**
     * 处理返回内容
     */
    public HttpHelper addRespFilter(RespFilter filter) {
        JoinPoint point = Factory.makeJP(addRespFilterPoint, this, this, filter);
        TestReader.aspectOf().before(point);
        // Same rules as addParamFilter: a null filter is ignored and the list is created lazily.
        if (filter == null) {
            return this;
        }
        if (respFilters == null) {
            respFilters = new ArrayList<>();
        }
        respFilters.add(filter);
        return this;
    }

    /**
     * Set from executeByRequestParam according to RequestParam.needEncryption.
     */
    private HttpHelper setParamSendType(HttpUtil.ParamSendType st) {
        JoinPoint point = Factory.makeJP(setParamSendTypePoint, this, this, st);
        TestReader.aspectOf().before(point);
        this.paramSendType = st;
        return this;
    }

    /**
     * Set from executeByRequestParam; a method other than GET or POST makes build return null.
     */
    private HttpHelper setMethod(HttpUtil.HttpMethod method) {
        JoinPoint point = Factory.makeJP(setMethodPoint, this, this, method);
        TestReader.aspectOf().before(point);
        this.method = method;
        return this;
    }

    public HttpHelper addAllHeader(Map<String, String> headers) {
        JoinPoint point = Factory.makeJP(addAllHeaderPoint, this, this, headers);
        TestReader.aspectOf().before(point);
        // A null map adds nothing, and entries whose name or value is empty are dropped rather
        // than stored.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value)) {
                    continue;
                }
                this.headers.put(name, value);
            }
        }
        return this;
    }

    public HttpHelper url(String url) {
        JoinPoint point = Factory.makeJP(urlPoint, this, this, url);
        TestReader.aspectOf().before(point);
        // Not checked here; build throws if the URL is still null or empty when execute runs.
        this.url = url;
        return this;
    }

    /**
     * Turns the collected state into an okhttp3 Request; it throws when url is empty and returns
     * null for methods other than GET and POST.
     */
    private Request build() throws Exception {
        JoinPoint point = Factory.makeJP(buildPoint, this, this);
        TestReader.aspectOf().before(point);

        if (StringUtils.isEmpty(url)) {
            throw new Exception("url is empty");
        }

        // Filters run only when at least one filter and one parameter exist, in insertion order,
        // each on the same params map; their return values are ignored, so they act by editing the
        // map. With an empty map no filter is called, so a filter cannot supply the first
        // parameter.
        if (paramFilters != null && paramFilters.size() > 0 && params != null && params.size() > 0) {
            int size = paramFilters.size();
            for (int i = 0; i < size; i++) {
                ParamFilter filter = paramFilters.get(i);
                filter.filter(params, url, resultType);
            }
        }

        // Entries were already filtered in addAllHeader and de-duplicated by name in the map;
        // Request.Builder.addHeader appends each one to the held builder.
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value)) {
                    continue;
                }
                requestBuilder.addHeader(name, value);
            }
        }

        // GET sends no body and carries the params in the URL; POST keeps the URL unchanged and
        // hands the params to getRequestBody, which encodes them by paramSendType.
        if (method == HttpUtil.HttpMethod.GET) {
            return requestBuilder.url(appendParams(url, params)).get().build();
        } else if (method == HttpUtil.HttpMethod.POST) {
            return requestBuilder.url(url).post(getRequestBody(params)).build();
        } else {
            return null;
        }
    }

    /**
     * Fills the helper from a RequestParam and runs it; the RequestParam's result type serves both
     * the ParamFilters and the parser. param must not be null because addAllParam copies it with
     * putAll, while headers may be null.
     */
    public <T> T executeByRequestParam(RequestParam rp, Map<String, Object> param, Map<String, String> headers) throws Exception {
        // Three arguments go in an Object array, since makeJP's other overloads take at most two.
        JoinPoint point = Factory.makeJP(executeByRequestParamPoint, this, this, new Object[]{rp, param, headers});
        TestReader.aspectOf().before(point);
        // needEncryption selects a single JSON byte body; otherwise parameters go out as a form.
        HttpUtil.ParamSendType sendType = rp.needEncryption() ? HttpUtil.ParamSendType.byteArray : HttpUtil.ParamSendType.text;

        return this.url(rp.getUrl())
                .setMethod(rp.getMethod())
                .setResultType(rp.getResultType())
                .setParamSendType(sendType)
                .addAllParam(param)
                .addAllHeader(headers)
                .execute(rp.getResultType());
    }

    /**
     * 直接阻塞执行网络请求
     *
     * @return resultType==null 时 返回值为null  resultType==Object.class 返回Response  否则解析操作
     */
    public <T> T execute(Type resultType) throws Exception {
        JoinPoint point = Factory.makeJP(executeTypePoint, this, this, resultType);
        TestReader.aspectOf().before(point);
        // build runs before the call, so an empty url throws here without any network access and
        // without reaching errorHandler.
        Request request = build();

        Response response;

        try {
            // Call.execute blocks the calling thread until the response arrives or the call fails.
            response = HttpClient.getOkHttpClient().newCall(request).execute();
        } catch (Exception e) {
            // The handler's return value is ignored and the original exception is rethrown
            // afterwards, so the handler can observe the failure or throw its own exception but
            // cannot supply a result.
            if (errorHandler != null) {
                errorHandler.handleError(e, url, params, method);
            }
            throw e;
        }
        // Void.class is treated like null: no parsing and no response filters.
        if (resultType == null || resultType == Void.class) {
            return null;
        }
        // The raw Response is returned unparsed and unfiltered, and the caller then holds its
        // body.
        if (resultType == Object.class) {
            return (T) response;
        }
        Object result;
        // A custom handler, when set, replaces the default parser for this request.
        if (respHandler != null) {
            result = respHandler.parse(response, resultType, url);
        } else {
            result = ResponseHandlerImpl.INSTANCE.parse(response, resultType, url);
        }

        // Filters run in insertion order on the same parsed object; what they return is not used,
        // so only changes made to that object reach the caller.
        if (respFilters != null && respFilters.size() > 0) {
            for (RespFilter filter : respFilters) {
                filter.filter(result, resultType);
            }
        }

        return (T) result;
    }

    /**
     * Appends each usable parameter as k=v, with the value URL-encoded as UTF-8 and the key left
     * as is. The first separator is '?' unless the URL already has a query, then '&': "/p?a=1"
     * with {b: "x y"} gives "/p?a=1&b=x+y", while "/p" gives "/p?b=x+y". Pair order follows
     * HashMap iteration, and the URL comes back unchanged when params is null or empty.
     */
    private String appendParams(String url, Map<String, Object> params) {
        JoinPoint point = Factory.makeJP(appendParamsPoint, this, this, url, params);
        TestReader.aspectOf().before(point);
        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            // Uri.parse reads the query of the URL as given, for example "a=1" for "/p?a=1" and
            // null for "/p".
            String query = Uri.parse(url).getQuery();

            // A blank existing query counts as none, so the first appended pair then starts with
            // '?'.
            boolean first = (query == null || query.trim().length() <= 0);
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String k = iter.next();
                Object v = params.get(k);
                // Null values, empty strings and empty keys are skipped before any separator is
                // written, so a skipped entry leaves no stray '&'.
                if (v == null) {
                    continue;
                }
                String sv = v.toString();
                if (StringUtils.isEmpty(sv)) {
                    continue;
                }
                if (StringUtils.isEmpty(k)) {
                    continue;
                }
                if (!first) {
                    sb.append("&");
                } else {
                    sb.append("?");
                    first = false;
                }
                String vv = sv;
                try {
                    // UTF-8 is a charset every Java platform must support, so the fallback of
                    // appending the raw value is not expected to run.
                    vv = URLEncoder.encode(sv, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the value is encoded; a key containing '&' or '=' is appended unchanged.
                sb.append(k).append("=").append(vv);
            }
        }

        return sb.toString();
    }

    /**
     * In text mode String values go in as is and others as Gson JSON, for example Integer 5
     * becomes "5" and a list of 1 and 2 becomes "[1,2]"; null values are skipped. In byteArray
     * mode the whole map becomes one UTF-8 JSON object sent as application/octet-stream. Any other
     * send type throws.
     */
    private RequestBody getRequestBody(Map<String, Object> params) throws Exception {
        JoinPoint point = Factory.makeJP(getRequestBodyPoint, this, this, params);
        TestReader.aspectOf().before(point);
        if (paramSendType == HttpUtil.ParamSendType.text) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null && params.size() > 0) {
                Iterator<String> iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String k = iter.next();
                    Object v = params.get(k);
                    if (v == null) {
                        continue;
                    }
                    // The instanceof test keeps plain strings from being wrapped in JSON quotes.
                    String sv = v instanceof String ? v.toString() : GsonHolder.getGson().toJson(v);
                    try {
                        // An entry the builder rejects is printed and left out, and the remaining
                        // entries are still sent.
                        formBuilder.add(k, sv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return formBuilder.build();
        } else if (paramSendType == HttpUtil.ParamSendType.byteArray) {
            // The map is serialized as a whole, so nested values keep their JSON structure instead
            // of being flattened into form fields.
            byte[] bytes = GsonHolder.getGson().toJson(params).getBytes("UTF-8");
            return RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        } else {
            throw new RuntimeException("un support subType=" + paramSendType.name());
        }
    }

    /**
     * Static join-point descriptors, one per method signature, filled once by initPointcuts when
     * the class initializes; each method passes its own to Factory.makeJP.
     */
    private static JoinPoint.StaticPart setResultTypePoint;

    private static JoinPoint.StaticPart getInstancePoint;

    private static JoinPoint.StaticPart paramMapPoint;

    private static JoinPoint.StaticPart addParamPoint;

    private static JoinPoint.StaticPart addAllParamPoint;

    private static JoinPoint.StaticPart addAllParamReplacePoint;

    private static JoinPoint.StaticPart removeParamPoint;

    private static JoinPoint.StaticPart removeAllParamPoint;

    private static JoinPoint.StaticPart addParamFilterPoint;

    private static JoinPoint.StaticPart addRespFilterPoint;

    private static JoinPoint.StaticPart setParamSendTypePoint;

    private static JoinPoint.StaticPart setMethodPoint;

    private static JoinPoint.StaticPart addHeaderPoint;

    private static JoinPoint.StaticPart removeHeaderPoint;

    private static JoinPoint.StaticPart addAllHeaderPoint;

    private static JoinPoint.StaticPart urlPoint;

    private static JoinPoint.StaticPart buildPoint;

    private static JoinPoint.StaticPart executePoint;

    private static JoinPoint.StaticPart executeByRequestParamPoint;

    private static JoinPoint.StaticPart executeTypePoint;

    private static JoinPoint.StaticPart setRespHandlerPoint;

    private static JoinPoint.StaticPart setErrorHandlerPoint;

    private static JoinPoint.StaticPart appendParamsPoint;

    private static JoinPoint.StaticPart getRequestBodyPoint;

    static {
        // Runs at class initialization, before any method can reach Factory.makeJP with these
        // descriptors.
        initPointcuts();
    }

    private static void initPointcuts() {
        // The factory is tied to the source file name and this class, and every descriptor below
        // is made from it.
        Factory factory = new Factory("HttpHelper.java", HttpHelper.class);
        // Each descriptor pairs the join-point kind with a method signature: modifiers as a hex
        // flag string (1 public, 2 private, 9 public static), method name, declaring type,
        // colon-separated parameter types and names, declared exceptions and return type, followed
        // by a source position.
        setResultTypePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "setResultType",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.reflect.Type",
                                "resultType",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        65);
        // getInstance's flag string is 9, public plus static, matching the static call that passes
        // null this and target.
        getInstancePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "9",
                                "getInstance",
                                "com.yq.http.util.HttpHelper",
                                "",
                                "",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        76);
        setParamSendTypePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "setParamSendType",
                                "com.yq.http.util.HttpHelper",
                                "com.core.sk.utils.HttpUtil$ParamSendType",
                                "st",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        155);
        setMethodPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "setMethod",
                                "com.yq.http.util.HttpHelper",
                                "com.core.sk.utils.HttpUtil$Method",
                                "method",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        160);
        addHeaderPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addHeader",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String:java.lang.String",
                                "name:value",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        166);
        removeHeaderPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "removeHeader",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String",
                                "name",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        173);
        addAllHeaderPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addAllHeader",
                                "com.yq.http.util.HttpHelper",
                                "java.util.Map",
                                "headers",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        178);
        urlPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "url",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String",
                                "url",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        193);
        // build's descriptor lists java.lang.Exception as its declared exception, matching its
        // throws clause.
        buildPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "build",
                                "com.yq.http.util.HttpHelper",
                                "",
                                "",
                                "java.lang.Exception",
                                "okhttp3.Request"),
                        199);
        executePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "execute",
                                "com.yq.http.util.HttpHelper",
                                "",
                                "",
                                "java.lang.Exception",
                                "okhttp3.Response"),
                        229);
        executeByRequestParamPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "executeByRequestParam",
                                "com.yq.http.util.HttpHelper",
                                "com.yq.model.RequestParam:java.util.Map:java.util.Map",
                                "rp:param:headers",
                                "java.lang.Exception",
                                "java.lang.Object"),
                        233);
        executeTypePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "execute",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.reflect.Type",
                                "resultType",
                                "java.lang.Exception",
                                "java.lang.Object"),
                        240);
        paramMapPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "paramMap",
                                "com.yq.http.util.HttpHelper",
                                "",
                                "",
                                "",
                                "java.util.Map"),
                        81);
        setRespHandlerPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "setRespHandler",
                                "com.yq.http.util.HttpHelper",
                                "com.yq.http.util.RespHandler",
                                "handler",
                                "",
                                "void"),
                        272);
        setErrorHandlerPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "setErrorHandler",
                                "com.yq.http.util.HttpHelper",
                                "com.yq.http.util.ErrorHandler",
                                "handler",
                                "",
                                "void"),
                        276);
        appendParamsPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "appendParams",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String:java.util.Map",
                                "url:params",
                                "",
                                "java.lang.String"),
                        281);
        getRequestBodyPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "2",
                                "getRequestBody",
                                "com.yq.http.util.HttpHelper",
                                "java.util.Map",
                                "params",
                                "java.lang.Exception",
                                "okhttp3.RequestBody"),
                        315);
        addParamPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addParam",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String:java.lang.Object",
                                "k:v",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        85);
        addAllParamPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addAllParam",
                                "com.yq.http.util.HttpHelper",
                                "java.util.Map",
                                "map",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        90);
        addAllParamReplacePoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addAllParam",
                                "com.yq.http.util.HttpHelper",
                                "java.util.Map:boolean",
                                "map:replaceExists",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        95);
        removeParamPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "removeParam",
                                "com.yq.http.util.HttpHelper",
                                "java.lang.String",
                                "k",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        110);
        removeAllParamPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "removeAllParam",
                                "com.yq.http.util.HttpHelper",
                                "java.util.Map",
                                "map",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        115);
        addParamFilterPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addParamFilter",
                                "com.yq.http.util.HttpHelper",
                                "com.yq.http.util.ParamFilter",
                                "filter",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        128);
        addRespFilterPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "addRespFilter",
                                "com.yq.http.util.HttpHelper",
                                "com.yq.http.util.RespFilter",
                                "filter",
                                "",
                                "com.yq.http.util.HttpHelper"),
                        142);
    }

}
