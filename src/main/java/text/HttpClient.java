/*
 * Builds requests, sends them and decodes the answers through one lazily created OkHttpClient.
 * getOkHttpClient creates the client once, using double-checked locking, and installs
 * HOST_REWRITE, which passes every request URL through rewrite before it leaves. buildRequest
 * turns parameters into a query string through appendParams or into a form body. execute runs a
 * request synchronously and returns the raw Response, the body text or a Gson-parsed object.
 */
package text;

import android.net.Uri;

import app.net.CdnUrlUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client. Every request it sends to a host the code names under ".example"
 * (the API, CDN, H5 and pay hosts) is sent to the server base URL instead (see
 * {@link CdnUrlUtil#getServerUrl()}), keeping its path and query, so one setting points the whole
 * app at one server.
 */
public class HttpClient {

    /**
     * volatile makes the fully built client visible to threads that read it outside the lock.
     */
    private static volatile OkHttpClient client;

    /** Sends requests for any "*.example" host to the configured server, path and query kept. */
    private static final Interceptor HOST_REWRITE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // URLs whose host is not under "example" come back from rewrite unchanged.
            return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
        }
    };

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(HOST_REWRITE)
                            .build();
                }
            }
        }
        return client;
    }

    /** Returns the URL as the server base URL would serve it when its host is a "*.example" name. */
    public static HttpUrl rewrite(HttpUrl url) {
        String host = url.host();
        // Matches the bare name and any subdomain; a host such as "myexample" has no dot before
        // "example" and is left alone.
        if (!host.equals("example") && !host.endsWith(".example")) {
            return url;
        }
        // The appended slash makes HttpUrl.get treat the base as a folder; for example, a server
        // URL with path /api gives an encodedPath of "/api/".
        HttpUrl base = HttpUrl.get(CdnUrlUtil.getServerUrl() + "/");
        // Scheme, host and port come from the base, while the query and fragment stay from the
        // original URL.
        HttpUrl.Builder builder = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
        String basePath = base.encodedPath();
        // A base path of just "/" leaves the request path as it is. Otherwise the trailing slash
        // is dropped and the request path appended, so "/api/" and "/v1/books" give
        // "/api/v1/books".
        if (basePath.length() > 1) {
            builder.encodedPath(basePath.substring(0, basePath.length() - 1) + url.encodedPath());
        }
        return builder.build();
    }

    /**
     * Builds a request: GET puts the parameters in the query string, POST sends them as a form.
     * Null or empty names and values are left out.
     */
    public static Request buildRequest(String url, HttpUtil.HttpMethod method, Map<String, ?> params, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers with an empty name or a null value are skipped, and addHeader keeps
                // repeated names instead of replacing them.
                if (StringUtils.isNotEmpty(entry.getKey()) && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        if (method == HttpUtil.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        // Any method other than POST is sent as a GET.
        return builder.url(appendParams(url, params)).get().build();
    }

    /**
     * Runs the request. A null type returns the open Response (the caller closes it); String
     * returns the body; any other type parses the body with Gson. Only HTTP 2xx answers are
     * parsed, others throw.
     */
    @SuppressWarnings("unchecked")
    public static <T> T execute(Request request, Type type) throws IOException {
        Response response = getOkHttpClient().newCall(request).execute();
        // With no type, the Response is returned open and is not closed here; the caller owns it.
        if (type == null) {
            return (T) response;
        }
        try {
            if (!response.isSuccessful()) {
                // Non-2xx answers throw before the body is read, and the finally still closes the
                // response.
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // A missing body is treated as empty text.
            String body = response.body() == null ? "" : response.body().string();
            if (type == String.class) {
                return (T) body;
            }
            return GsonHolder.getGson().fromJson(body, type);
        } finally {
            response.close();
        }
    }

    /** Appends the parameters to the URL's query string, URL-encoded; null values are left out. */
    public static String appendParams(String url, Map<String, ?> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Uri.Builder encodes each name and value and appends them after any query already in the
        // URL.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }
}
