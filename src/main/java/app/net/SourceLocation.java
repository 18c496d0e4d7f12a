/*
 * Exposes the inherited server URL through a static getter for subclasses that build their own
 * request URLs.
 */
package app.net;

/**
 * Base of the services that build their own URLs under the server's "/Api/" tree
 * (BookClubService): it gives the server base URL next to the request methods of CdnUrlUtil.
 */
public class SourceLocation extends CdnUrlUtil {

    /** The server base URL, without a trailing slash. */
    public static String getBaseUrl() {
        return getServerUrl();
    }
}
