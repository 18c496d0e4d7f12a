/*
 * Builds a new mutable map on every call, so callers may add to it. The uid key is left out
 * entirely when getUserId returns null.
 */
package com.app.model;

import com.app.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/** The values every purchase report starts with; callers add what the purchase was. */
public class BfdParams {

    public static Map<String, String> getBfdDefaultParamMap() {
        Map<String, String> map = new HashMap<String, String>();
        String uid = UserManager.getUserId();
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }
}
