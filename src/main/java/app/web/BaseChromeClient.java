package app.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.net.CdnUrlUtil;
import okhttp3.HttpUrl;
import text.HttpClient;

/**
 * The app's web pages talk to the app through this chrome client: once a page has loaded far
 * enough it gets a script object under the given name whose functions are the public static
 * methods of the proxy class (each taking the WebView first). A call goes out through the page's
 * prompt() as JSON {method, args}; onJsPrompt runs the static method with the WebView and the
 * arguments and answers with what it returned. This avoids addJavascriptInterface. Only the
 * app's own pages (on the configured server, or on a "*.example" host the app maps to it) may
 * call; a prompt from a page of another origin is refused.
 */
public class BaseChromeClient extends WebChromeClient {

    private static final String PREFIX = "hostsdk:";

    private final String name;
    private final Class proxyClass;
    private boolean injected;

    public BaseChromeClient(String name, Class proxyClass) {
        this.name = name;
        this.proxyClass = proxyClass;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(buildScript());
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    /** The script that defines the page's object: one function for each static method. */
    private String buildScript() {
        StringBuilder sb = new StringBuilder("javascript:(function(){if(window.").append(name)
                .append(")return;var o={};");
        for (Method m : proxyClass.getMethods()) {
            if (Modifier.isStatic(m.getModifiers())) {
                sb.append("o.").append(m.getName()).append("=function(){return prompt('").append(PREFIX)
                        .append("'+JSON.stringify({method:'").append(m.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
        }
        return sb.append("window.").append(name).append("=o;})()").toString();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(PREFIX)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!isAppPage(url)) {
            result.cancel();
            return true;
        }
        result.confirm(call(view, message.substring(PREFIX.length())));
        return true;
    }

    /** Whether the page has the origin of the server the app's pages come from (see HttpClient.rewrite). */
    private static boolean isAppPage(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(CdnUrlUtil.getServerUrl() + "/");
        return page != null && server != null && HttpClient.rewrite(page).resolve("/").equals(server.resolve("/"));
    }

    /** Runs the static method the JSON names; the answer is its result as text, or "" on failure. */
    String call(WebView view, String json) {
        try {
            JSONObject call = new JSONObject(json);
            String method = call.getString("method");
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method m : proxyClass.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers())
                        || types.length != count + 1 || types[0] != WebView.class) {
                    continue;
                }
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 1; i < types.length; i++) {
                    values[i] = convert(types[i], args.get(i - 1));
                }
                Object ret = m.invoke(null, values);
                return ret == null ? "" : String.valueOf(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        return type == String.class ? value.toString() : value;
    }
}
