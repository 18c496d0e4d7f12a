/*
 * Holds one group's child rows for BaseExpandAdapter, which reads child counts and children
 * straight from getChildren. Every child is added with no listener.
 */
package com.core.sk.ui.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A group model of a {@link BaseExpandAdapter}: it holds the rows of its children.
 *
 * @param <CD> the model of a child row
 * @param <CS> a child row's state
 */
public class AdapterGroup<CD, CS> {
    private final List<AdapterItem2<CD, CS>> children = new ArrayList<>();

    /** Appends a child row and returns it. */
    public AdapterItem2<CD, CS> addItemChild(CD data, CS state) {
        AdapterItem2<CD, CS> item = new AdapterItem2<>(data, state, null);
        children.add(item);
        return item;
    }

    /**
     * Returns the live list, so rows added or removed through it change the adapter's counts at
     * once.
     */
    public List<AdapterItem2<CD, CS>> getChildren() {
        return children;
    }
}
