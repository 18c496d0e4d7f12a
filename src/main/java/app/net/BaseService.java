/*
 * Builds the URL of an older service endpoint from an action name, under the base URL that
 * getBaseUrl returns.
 */
package app.net;

/**
 * Base of the services that call the older action endpoints by name (BookSeriesService,
 * UmengConfigLoader): an action becomes a URL under the server's "/Api/Service/" tree.
 */
public class BaseService extends SourceLocation {

    /** The URL of a named action, e.g. "CreateBookSeries" gives base + "/Api/Service/CreateBookSeries". */
    public static String generateUrl(String action) {
        String a = action == null ? "" : action.trim();
        // This check is case-sensitive, so only lower-case "http:" and "https:" prefixes are
        // passed through unchanged.
        if (a.startsWith("http:") || a.startsWith("https:")) {
            return a;
        }
        return getBaseUrl() + "/Api/Service/" + (a.startsWith("/") ? a.substring(1) : a);
    }
}
