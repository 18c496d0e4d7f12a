/*
 * Wraps one item of type T with a fixed view type, an optional HotStat, a click callback and a
 * lazily created string map of extra parameters. The view type is set at construction and cannot
 * change. put and get share extraMap: put ignores empty keys or values, and get returns null until
 * something has been stored.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import text.StringUtils;

public class HotModel<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String KEY_SHOW_OR_HIDDEN_DISCOUNT_BOOK = "KEY_SHOW_OR_HIDDEN_DISCOUNT_BOOK";

    private final int itemViewType;

    private T data;
    private HotStat stat;
    private Map<String, String> extraMap;
    private ClickCallBack ccb;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public HotModel(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public HotModel(int itemViewType, T data) {
        this.itemViewType = itemViewType;
        this.data = data;
    }

    public HotStat getStat() {
        return stat;
    }

    /**
     * Returns this so calls can chain, for example new HotModel<>(type, data).setStat(stat).
     */
    public HotModel<T> setStat(HotStat stat) {
        this.stat = stat;
        return this;
    }

    /*
     * 额外参数
     * */
    public void put(String key, String val) {
        // An empty key or value is dropped silently, so putting an empty value never clears an
        // existing entry.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(val)) {
            return;
        }
        // The map is created only on the first accepted put.
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        extraMap.put(key, val);
    }

    public String get(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        // A missing or empty map yields null, the same result a lookup of an absent key gives.
        if (extraMap == null || extraMap.size() == 0) {
            return null;
        }
        return extraMap.get(key);
    }

    public ClickCallBack getCcb() {
        return ccb;
    }

    public void setCcb(ClickCallBack ccb) {
        this.ccb = ccb;
    }

    /**
     * Click hooks receive the Book2, its list position and the HotStat of the item clicked.
     */
    public interface ClickCallBack {
        public void callback(Book2 book, int position, int v, HotStat stat);

        public boolean onReadBtnClick(HotStat stat, Book2 book, int position, Object tag);
    }
}
