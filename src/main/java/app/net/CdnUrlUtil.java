/*
 * Builds every URL the client uses from one configurable server base, supplies the common
 * parameters and headers, and sends the requests. Services shape their arguments and types with p
 * and listOf, then go through call (newer endpoints, a ResponseModel with status 200 or 304) or
 * legacy (older endpoints, a Result with status "1"). call runs autoStart, which stores the
 * parameters on the RequestParam and sends either an encrypted byte body or a query or form
 * request. legacy runs legacyResult and the plain form post. Both wrap transport and parse
 * failures in ApiException, labelled with the endpoint's name. The base URL is read again from the
 * system property on every use, so no URL is cached.
 */
package app.net;

import android.content.Context;
import android.util.Base64;

import app.error.ApiException;

import com.app.model.RequestParam;
import com.app.model.ResponseModel;
import com.app.model.Result;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.gson.reflect.TypeToken;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import text.GsonHolder;
import text.HttpClient;
import text.HttpUtil;
import text.StringUtils;

/**
 * The root of the app's server client. It holds the one setting that says where the server is
 * (the system property {@value #SERVER_URL_PROPERTY}), the URL helpers built on it (CDN files,
 * H5 pages, images), the parameters and headers every request carries, and the plain and
 * RequestParam-driven request methods the services build on.
 */
public class CdnUrlUtil {

    /** System property naming the server's base URL; every host the app names is reached through it. */
    public static final String SERVER_URL_PROPERTY = "yq.server.url";

    /** Where the server stand-in listens on this machine when the property is not set. */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18620/";

    /** Shared instance for the static-looking calls that go through an object. */
    public static final CdnUrlUtil INSTANCE = new CdnUrlUtil();

    /**
     * The single media type for raw bodies: file parts of multipart uploads and the encrypted JSON
     * bytes sent by autoStart.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /** The server base URL without its trailing slash, read on every call so tests can move it. */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL).trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** The scheme of the server URL with "://", put in front of the fixed host names the code uses. */
    public static String getProtocol() {
        String url = getServerUrl();
        int i = url.indexOf("://");
        return i > 0 ? url.substring(0, i + 3) : "http://";
    }

    /** A path on the server ("/x/y.png" or "x/y.png") as a full URL; full URLs are returned as they are. */
    public static String generateUrl(String path) {
        // null and "" are returned unchanged, so a missing path stays missing instead of becoming
        // the bare server URL.
        if (StringUtils.isEmpty(path)) {
            return path;
        }
        String p = path.trim();
        // Example: "x/y.png" and "/x/y.png" both give the server URL + "/x/y.png".
        return isFullUrl(p) ? p : getServerUrl() + slashed(p);
    }

    /** A file path as the CDN serves it (under /GoodBooks/); full URLs are returned as they are. */
    public static String appendUrlForCDN(String path) {
        if (StringUtils.isEmpty(path)) {
            return path;
        }
        String p = path.trim();
        return isFullUrl(p) ? p : generateUrl("/GoodBooks" + slashed(p));
    }

    /**
     * A book file URL on the given download domain: a relative path is put after the domain (and
     * its prefix folder, when one is given); a full URL is returned as it is.
     */
    public static String appendUrl(String path, String prefix, String domain) {
        // With no domain, the path goes to the default CDN folder instead.
        if (StringUtils.isEmpty(domain)) {
            return appendUrlForCDN(path);
        }
        // From here on path must not be null, because it is trimmed.
        String p = path.trim();
        if (isFullUrl(p)) {
            return p;
        }
        String host = domain.contains("://") ? domain : getProtocol() + domain;
        StringBuilder sb = new StringBuilder(host.replaceAll("/+$", ""));
        if (StringUtils.isNotEmpty(prefix)) {
            // Slashes at both ends of the prefix are removed, so exactly one slash separates each
            // part.
            sb.append('/').append(prefix.replaceAll("^/+|/+$", ""));
        }
        return sb.append(slashed(p)).toString();
    }

    /** Whether the (trimmed) path is already a full http or https URL. */
    private static boolean isFullUrl(String p) {
        String lower = StringUtils.toLowerCase(p);
        return lower.startsWith("http:") || lower.startsWith("https:");
    }

    /** The path with one leading slash added where it has none. */
    private static String slashed(String p) {
        return p.startsWith("/") ? p : "/" + p;
    }

    /** An H5 page route ("/page/...") as a full URL on the server. */
    public static String getH5Url(String route) {
        return generateUrl(route);
    }

    /** The URL without scheme, host and query, used to label log lines and errors. */
    public static String getShortUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url;
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash >= 0 ? s.substring(slash) : "/";
        }
        int q = s.indexOf('?');
        return q >= 0 ? s.substring(0, q) : s;
    }

    /** The app's channel id, sent with chapter and purchase requests. */
    public static String getChannelId(Context context) {
        return String.valueOf(SupperApplication.getChannel());
    }

    /** The id of the signed-in user, or "" when nobody is signed in. */
    static String currentUserId() {
        UserInfo user = UserManager.getCurrentUser();
        // A null user and a null id both give "", so the value is never null.
        return user == null || user.getUserID() == null ? "" : user.getUserID();
    }

    /**
     * The parameters every request carries: device, app version, channel and the signed-in user.
     * Typed by the caller, as callers keep it as Map&lt;String, String&gt; or Map&lt;String, Object&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getGenericParamsV2() {
        // A new map is made on each call, so callers can add or replace entries, as the recharge
        // helpers do. The cast is unchecked and does not convert any values.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceID", SettingService.getDeviceId());
        map.put("versionCode", String.valueOf(SettingService.getVersionCode()));
        map.put("channelId", getChannelId(null));
        map.put("platform", "Android");
        map.put("userID", currentUserId());
        return (Map<String, V>) map;
    }

    /** The generic parameters with the paying user's id, for recharge requests. */
    public static Map<String, String> getGenericParamsByRecharge(String userId) {
        Map<String, String> map = getGenericParamsV2();
        // Replaces the signed-in user's id taken from the generic parameters; a null userId
        // becomes "".
        map.put("userID", userId == null ? "" : userId);
        return map;
    }

    /** As {@link #getGenericParamsByRecharge}, with the current time for the recharge config request. */
    public static Map<String, String> getGenericParamsByRecharge2(String userId) {
        Map<String, String> map = getGenericParamsByRecharge(userId);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /** Headers every request sends; extra entries (may be null) are added on top. */
    public static Map<String, String> getHeaders(Map<String, String> extra) {
        Map<String, String> headers = new HashMap<>();
        // The extra entries are added after these two, so they can replace User-Agent or
        // X-Device-Id.
        headers.put("User-Agent", "ExampleReader Android");
        headers.put("X-Device-Id", String.valueOf(SettingService.getDeviceId()));
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }

    /**
     * The JWT header of a request: an unsigned token whose payload holds the user id, the time
     * and the request's parameters, so the server knows who asks even for multipart uploads.
     */
    public static Map<String, String> jwtBuildHeaderMap(Map<String, ?> params) {
        Map<String, Object> payload = new HashMap<>();
        if (params != null) {
            payload.putAll(params);
        }
        // A userID already in the parameters is kept; only a missing one is filled with the
        // signed-in user.
        if (!payload.containsKey("userID")) {
            payload.put("userID", currentUserId());
        }
        // iat is in seconds, as JWT expects, not milliseconds.
        payload.put("iat", System.currentTimeMillis() / 1000);
        String header = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}");
        String body = base64Url(GsonHolder.getGson().toJson(payload));
        Map<String, String> map = new HashMap<>();
        // The token has three dot-separated parts. The trailing dot leaves the signature part
        // empty, which matches alg "none".
        map.put("Authorization", "Bearer " + header + "." + body + ".");
        return map;
    }

    private static String base64Url(String s) {
        // Uses the URL-safe alphabet with no padding and no line breaks, the form JWT segments
        // take.
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The generic parameters as strings, for the plain get/post calls. */
    public Map<String, String> getGenericParams() {
        return getGenericParamsV2();
    }

    /** GET with the parameters in the query; the answer is parsed into the type (String gives the body). */
    public <T> T get(String url, Map<String, ?> params, Type type) throws Exception {
        // Only the given parameters are sent; the generic ones are added in legacyResult, not
        // here.
        return HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, params, getHeaders(null)), type);
    }

    /** POST of the parameters as a form; the answer is parsed into the type (String gives the body). */
    public <T> T post(String url, Map<String, ?> params, Type type) throws Exception {
        return HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.POST, params, getHeaders(null)), type);
    }

    /** Multipart POST: each file goes under its part name, next to the parameters as text parts. */
    public <T> T post(Map<String, File> files, String url, Map<String, ?> params, Type type) throws Exception {
        // With no files, this falls back to an ordinary form post.
        if (files == null || files.isEmpty()) {
            return post(url, params, type);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null names or values are left out rather than sent as the text "null".
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(OCTET, e.getValue()));
        }
        // Only the common headers are added; this path never adds a JWT header.
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> h : getHeaders(null).entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        return HttpClient.execute(builder.build(), type);
    }

    /**
     * Sends a RequestParam with the given parameters and parses the answer into the type. Signed
     * (encrypted) requests send the csi/cbd JSON as bytes with their verify headers; the others
     * send the generic parameters and the given ones as a query (GET) or form (POST). JWT requests
     * add the JWT header. The map is raw because callers pass raw and typed maps alike.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> T autoStart(RequestParam rp, Map params, Type type) throws Exception {
        // The parameters are copied into a new map, so the caller's map is never changed and rp
        // never holds a reference to it.
        Map<String, Object> cbd = new HashMap<>();
        if (params != null) {
            cbd.putAll(params);
        }
        // The parameters and result type are stored on rp itself, so one RequestParam object
        // serves one request at a time.
        rp.setCbdParamMap(cbd);
        rp.setResultType(type);
        Map<String, String> headers = getHeaders(null);
        if (rp.isUseJWT()) {
            // The JWT payload is built from the caller's parameters only, before the request adds
            // anything of its own.
            headers.putAll(jwtBuildHeaderMap(cbd));
        }
        Request request;
        if (rp.needEncryption()) {
            // Verify headers are added last, so they replace any common or JWT header with the
            // same name.
            headers.putAll(rp.getVerifyMap());
            // The encrypted form is always a POST of the send map's JSON as UTF-8 bytes, whatever
            // rp.getMethod() returns.
            Request.Builder builder = new Request.Builder().url(rp.getUrl())
                    .post(RequestBody.create(OCTET, GsonHolder.getGson().toJson(rp.getSendMap()).getBytes("UTF-8")));
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.addHeader(h.getKey(), h.getValue());
            }
            request = builder.build();
        } else {
            // For unencrypted requests, rp's own method decides between a query and a form.
            request = HttpClient.buildRequest(rp.getUrl(), rp.getMethod(), rp.getSendMap(), headers);
        }
        return HttpClient.execute(request, type);
    }

    /**
     * Accepts an answer with status 200, or 304 (the data has not changed and the cached copy
     * stands); anything else, a missing answer included, throws ApiException with the server's
     * message.
     */
    public void checkResult(ResponseModel<?> model, RequestParam rp) throws Exception {
        String apiName = apiName(rp);
        if (model == null) {
            throw new ApiException(apiName, "result is null");
        }
        // 304 passes the same way as 200, so its data, possibly null, is returned to the caller.
        if (model.getStatus() != 200 && model.getStatus() != 304) {
            throw new ApiException(apiName, model.getMsg());
        }
    }

    /** The last path segment of the request's URL, which labels its errors. */
    protected static String apiName(RequestParam rp) {
        String url = rp == null ? "" : rp.getUrl();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The shared request step of the services: sends the request, checks the ResponseModel and
     * returns its data as the given type. Network and parse failures become ApiException.
     */
    protected <T> T call(RequestParam rp, Map<String, ?> params, Type dataType) throws Exception {
        // Example: a dataType of List<Book> gives ResponseModel<List<Book>>, the shape the whole
        // answer is parsed into.
        Type type = TypeToken.getParameterized(ResponseModel.class, dataType).getType();
        ResponseModel<T> model;
        try {
            model = autoStart(rp, params, type);
        } catch (Exception e) {
            // Any failure while sending or parsing, an ApiException included, is wrapped in a new
            // ApiException labelled with the endpoint's name.
            throw new ApiException(apiName(rp), e);
        }
        // This line is outside the try, so a bad status throws its own ApiException without being
        // wrapped. Data can still be null with status 200, which is why several services treat
        // null as false or 0.
        checkResult(model, rp);
        return model.getData();
    }

    /**
     * The older endpoints' step: posts the parameters to the URL, checks the Result (status "1")
     * and returns its payload as the given type. Failures become ApiException.
     */
    protected <T> T legacy(String url, Map<String, ?> params, Type dataType) throws Exception {
        Result<T> result = legacyResult(url, params, dataType);
        // The status is compared after StringUtils.replaceTrim_R_N, so a "1" surrounded by line
        // breaks still passes.
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) {
            // Errors here are labelled with getShortUrl's path, while legacyResult labels them
            // with the last path segment only.
            throw new ApiException(getShortUrl(url), result.getMessage());
        }
        return result.getReturnJSON();
    }

    /** Posts to an older endpoint and returns its whole Result, whatever its status. */
    protected <T> Result<T> legacyResult(String url, Map<String, ?> params, Type dataType) throws Exception {
        String apiName = url.substring(url.lastIndexOf('/') + 1);
        // The generic parameters go in first and the caller's after, so a caller's key, such as
        // userID, replaces the generic one.
        Map<String, Object> all = new HashMap<>(getGenericParams());
        if (params != null) {
            all.putAll(params);
        }
        Result<T> result;
        try {
            result = post(url, all, TypeToken.getParameterized(Result.class, dataType).getType());
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (result == null) {
            // A null from the post becomes an ApiException with this message instead of a
            // NullPointerException later.
            throw new ApiException(apiName, "data convert exception");
        }
        return result;
    }

    /** A parameter map from name, value pairs, in order. */
    protected static Map<String, Object> p(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are read two at a time, and an odd trailing name is dropped: p("a", 1, "b")
        // gives {a=1}. A repeated name keeps its first position and its last value. Names are
        // turned into strings, so a null name becomes "null".
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            map.put(String.valueOf(nameValues[i]), nameValues[i + 1]);
        }
        return map;
    }

    /** The type List&lt;element&gt;, for Gson. */
    protected static Type listOf(Type element) {
        // Example: listOf(Book.class) gives List<Book>.
        return TypeToken.getParameterized(List.class, element).getType();
    }
}
