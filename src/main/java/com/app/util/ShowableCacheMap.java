/*
 * Keeps a bounded map from non-negative int keys to values, stored under their decimal strings,
 * with every access guarded by one private lock. Once the entry count reaches the capacity, adding
 * a new key evicts the smallest or largest stored key, whichever lies farther from the new one.
 * put gets that minimum and maximum from getKEY, which re-enters the same lock, as Java monitors
 * allow.
 */
package com.app.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ShowableCacheMap<V> {

    private final Object lock = new Object();

    /**
     * The limit is checked only when a new key arrives, and an empty cache accepts its first entry
     * whatever this value is.
     */
    private final int capacity;

    /**
     * 缓存集
     */
    private final LinkedHashMap<String, V> cache;

    public ShowableCacheMap(int capacity) {
        this.capacity = capacity;
        this.cache = new LinkedHashMap<String, V>();
    }

    public boolean containsKey(int k) {
        synchronized (lock) {
            return cache.containsKey(String.valueOf(k));
        }
    }

    public V getObject(int k) {
        synchronized (lock) {
            return cache.get(String.valueOf(k));
        }
    }

    /**
     * Negative keys and null values are dropped silently, so every stored key parses back to a
     * non-negative int.
     */
    public void put(int k, V value) {
        if (k < 0 || value == null) {
            return;
        }
        synchronized (lock) {
            String stringkey = String.valueOf(k);
            if (cache.size() == 0) {
                cache.put(stringkey, value);
                return;
            }
            // Replacing an existing key never evicts, and the LinkedHashMap keeps that key at its
            // original position.
            if (cache.containsKey(stringkey)) {
                cache.put(stringkey, value);
                return;
            }
            // when full, evict the key farthest from the new one
            if (cache.size() >= capacity) {
                KeyModel keyModel = getKEY();
                int min = keyModel.getMinKey();
                int max = keyModel.getMaxKey();
                if (k > max) {
                    cache.remove(String.valueOf(min));
                } else if (k < min) {
                    cache.remove(String.valueOf(max));
                } else {
                    int diffMax = Math.abs(k - max);
                    int diffMin = Math.abs(k - min);
                    int maxDiff = Math.max(diffMax, diffMin);
                    if (maxDiff == diffMax) {
                        cache.remove(String.valueOf(max));
                    } else {
                        cache.remove(String.valueOf(min));
                    }
                }
            }
            cache.put(stringkey, value);
        }
    }

    public void clear() {
        synchronized (lock) {
            cache.clear();
        }
    }

    /**
     * Returns the keys in insertion order, in a new list the caller may change.
     */
    public List<String> keyList() {
        List<String> list = new ArrayList<String>();
        Set<String> keySet = cache.keySet();
        if (keySet != null && keySet.size() > 0)
            list.addAll(keySet);
        return list;
    }

    private static class KeyModel {
        private int minKey;
        private int maxKey;

        public KeyModel(int min, int max) {
            this.minKey = min;
            this.maxKey = max;
        }

        public int getMinKey() {
            return minKey;
        }

        public int getMaxKey () {
            return this.maxKey;
        }
    }

    private KeyModel getKEY() {
        synchronized (lock) {
            int min = Integer.MAX_VALUE;
            // Starting at -1 works because put admits only keys of zero or more.
            int max = -1;
            Set<String> keySet = cache.keySet();
            int temp;
            for (String key : keySet) {
                temp = Integer.parseInt(key);
                if (temp <= min) {
                    min = temp;
                }
                if (temp >= max) {
                    max = temp;
                }
            }
            return new KeyModel(min, max);
        }
    }
}
