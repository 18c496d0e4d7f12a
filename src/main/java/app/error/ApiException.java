/*
 * Builds the message from the API name and the cause, chains the cause, and lets an optional label
 * join the API name in the analytics parameters.
 */
package app.error;

import java.util.HashMap;
import java.util.Map;

/**
 * A server call that failed: the name of the API with the cause or the server's message. It
 * also carries what the analytics report of the failure sends (event id and parameters).
 */
public class ApiException extends BaseException {

    private static final long serialVersionUID = 1L;

    /** The analytics event every API failure is counted under. */
    public static final String EVENT_ID = "Api_Error";

    private final String api;
    private String label;

    public ApiException(String api, Exception cause) {
        // Example: api login with a cause whose message is timeout gives "login: timeout"; a null
        // cause leaves only "login: ".
        super(api + ": " + (cause == null ? "" : cause.getMessage()));
        this.api = api;
        if (cause != null) {
            // The cause is chained only when one is given.
            initCause(cause);
        }
    }

    public ApiException(String api, String message) {
        super(message);
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEventId() {
        return EVENT_ID;
    }

    /** The API name, and the label when one was set. */
    public Map<String, String> getParams() {
        // A new map on each call; the label key appears only after setLabel with a non-null value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("api", api);
        if (label != null) {
            params.put("label", label);
        }
        return params;
    }
}
