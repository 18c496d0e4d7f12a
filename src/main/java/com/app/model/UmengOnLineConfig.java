/*
 * Serializable config that maps channel ids to lists of objects, alongside a version id and a last
 * update time. getItemByChannelId looks up the channel's list, falls back to the entry stored
 * under "all", and wraps the result in a new UmengOnLineConfigItem.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UmengOnLineConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private static final String ALL  = "all";

    private String versionId;

    private HashMap<String, List<Object>> activityMap = new HashMap<String, List<Object>>();;

    /**
     * Stays 0 until a caller sets it.
     */
    private long lastUpdateTime = 0;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
    
    public HashMap<String, List<Object>> getActivityMap() {
        return activityMap;
    }

    public void setActivityMap(HashMap<String, List<Object>> activityMap) {
        this.activityMap = activityMap;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public UmengOnLineConfigItem getItemByChannelId(String channelId) {
        UmengOnLineConfigItem umengOnLineConfigItem = new UmengOnLineConfigItem();
        List<Object> list = null;
        // setActivityMap accepts null, so the lookup is guarded, and in that case the item
        // receives a null list.
        if (activityMap != null) {
            if (activityMap.containsKey(channelId)) {
                list = activityMap.get(channelId);
            }
            // A channel key that is mapped to null also falls back. For example, if "x" is absent
            // and "all" is present, the "all" list is used; if both are missing, the list stays
            // null.
            if (list == null && activityMap.containsKey(ALL)) {
                list = activityMap.get(ALL);
            }
        }
        umengOnLineConfigItem.setAm(list);
        return umengOnLineConfigItem;
    }

}
