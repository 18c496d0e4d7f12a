/*
 * Suggestion row carrying an id, a display name, a numeric kind and an optional SmallCategory;
 * buildUploadParams turns the first three into a string map for statistics.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A suggestion while the user types a search: an author (itemType 0), a category (1) or a tag
 * (2, with the category it belongs to).
 */
public class SearchLenovoItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int itemType;
    private SmallCategory category;

    /** What the click statistics record of the suggestion. */
    public Map<String, String> buildUploadParams() {
        // A new map is built on every call; itemType is sent as text, so kind 2 becomes "2", and a
        // null id or name is kept as a null value, which HashMap allows.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("name", name);
        map.put("type", String.valueOf(itemType));
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SmallCategory getCategory() {
        return category;
    }
}
