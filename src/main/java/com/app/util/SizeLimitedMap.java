/*
 * Keeps a lock-guarded map of at most maxSize string keys, evicting the earliest inserted entry
 * when a new key arrives at the limit; every read and write goes through one private lock.
 */
package com.app.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

import text.StringUtils;

public class SizeLimitedMap<V> {
    private final Object lock = new Object();
    private LinkedHashMap<String, V> map = null;
    private final int maxSize;


    public SizeLimitedMap(int maxSize) {
        this.maxSize = maxSize;
        map = new LinkedHashMap<String, V>();
    }

    public boolean containsKey(String k) {
        synchronized (lock) {
            return map.containsKey(k);
        }
    }

    public V getObject(String k) {
        synchronized (lock) {
            return map.get(k);
        }
    }

    public void put(String k, V value) {
        // Empty keys and null values are ignored silently, so the map never stores them.
        if (StringUtils.isEmpty(k) || value == null) {
            return;
        }
        synchronized (lock) {
            String key = k + "";
            if (map.size() == 0) {
                map.put(key, value);
            } else if (map.containsKey(key)) {
                map.put(key, value);
            } else {
                // drop the oldest entry once the limit is reached
                if (map.size() >= maxSize) {
                    // With maxSize 2, putting a, b, then c removes a and leaves b and c.
                    Iterator<String> it = map.keySet().iterator();
                    String firstKey = it.next();
                    map.remove(firstKey);
                }
                map.put(key, value);
            }
        }
    }

}
