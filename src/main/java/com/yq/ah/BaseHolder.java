/*
 * Moves one row view from item to item for the list and recycler adapters. An adapter calls
 * initViews once after creating the holder, then setPosIndex and setItem on every bind. setItem
 * either refreshes the item already shown, or recycles the old item and binds the new one. destroy
 * is called by the adapter's destroy and only runs the onDestroy hook.
 */
package com.yq.ah;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one row view of the {@link NewBaseViewAdapter} and
 * {@link com.yq.ah3.RecyclerViewAdapter} families: it looks up its views once
 * ({@link #onInitViews}) and binds each {@link NewAdapterItem} given to it ({@link #onBindItem}),
 * or only refreshes when given the item it already shows. It is a RecyclerView holder, so recycler
 * adapters can use it as it is.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final Context context;
    /**
     * Null until the first non-null item is set; onBindItem and onRefreshView read the row from
     * here.
     */
    protected NewAdapterItem<Object, Object> item;
    /**
     * Stays -1 until an adapter calls setPosIndex, which both adapters do before each setItem.
     */
    protected int posIndex = -1;

    public BaseHolder(View rootView, Context context) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;
    }

    /** Looks up the row's views. */
    protected abstract void onInitViews(View rootView);

    /** Shows a newly given item. */
    protected abstract void onBindItem();

    /** Shows the current item again, after its data or state changed. */
    protected abstract void onRefreshView();

    /** Lets go of the item being replaced, before the next is bound. */
    protected abstract void onRecycleItem();

    /** Releases what the holder holds when its adapter is destroyed; nothing by default. */
    protected void onDestroy() {
    }

    /**
     * Adapters call this once, right after creating the holder and before any setItem, so the
     * views are found before onBindItem uses them.
     */
    public final void initViews() {
        onInitViews(rootView);
    }

    /** Binds the item, or refreshes when it is the item already shown; null is ignored. */
    @SuppressWarnings("unchecked")
    public void setItem(NewAdapterItem<?, ?> newItem) {
        if (newItem == null) {
            return;
        }
        // An item that isChangedForCurrentEntity calls unchanged only refreshes: no recycle, no
        // rebind, and the field keeps the old reference.
        if (!isChangedForCurrentEntity(newItem)) {
            onRefreshView();
            return;
        }
        // The old item is let go while the field still points to it, so onRecycleItem can read
        // what it is leaving; the very first bind skips this.
        if (item != null) {
            onRecycleItem();
        }
        item = (NewAdapterItem<Object, Object>) newItem;
        onBindItemBefore(item);
        onBindItem();
    }

    /** Whether the given item is another than the one shown; by identity by default. */
    protected boolean isChangedForCurrentEntity(NewAdapterItem newItem) {
        return item != newItem;
    }

    /** Called with a newly given item just before {@link #onBindItem()}; nothing by default. */
    protected void onBindItemBefore(NewAdapterItem newItem) {
    }

    public NewAdapterItem<Object, Object> getItem() {
        return item;
    }

    public final void destroy() {
        onDestroy();
    }

    public View getRootView() {
        return rootView;
    }

    public Context getMyContext() {
        return context;
    }

    public int getPosIndex() {
        return posIndex;
    }

    public void setPosIndex(int posIndex) {
        this.posIndex = posIndex;
    }

    @SuppressWarnings("unchecked")
    protected final <V extends View> V find(int id) {
        return (V) rootView.findViewById(id);
    }
}
