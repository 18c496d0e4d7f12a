/*
 * Serializable wrapper around one map of string keys to string values; getConfigDetail returns the
 * same map setConfigDetail stored, or null before any set.
 */
package app.resp;

import java.io.Serializable;
import java.util.Map;

public class RespConfigDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, String> configDetail;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Map<String, String> getConfigDetail() {
        return configDetail;
    }

    public void setConfigDetail(Map<String, String> configDetail) {
        this.configDetail = configDetail;
    }

}
