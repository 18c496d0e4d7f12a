/*
 * Moves a RecyclerView row view from one AdapterItem2 to the next for BaseRecyclerViewAdapter. The
 * adapter calls initViews once after creating a non-footer holder, and setItem on each bind.
 * Replacing an item runs onResetViews and onRecycleItem on the old one before onBindItem on the
 * new one. The adapter never initialises or binds a holder marked as footer.
 */
package com.yq.ah1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.sk.ui.adapter.AdapterItem2;

/**
 * The holder of a {@link BaseRecyclerViewAdapter} row: it looks up its views once
 * ({@link #onInitViews}) and binds each {@link AdapterItem2} given to it, or only refreshes when
 * given the item it already shows. A footer holder shows the adapter's footer view and binds
 * nothing.
 */
public abstract class BaseItemHolder<D, S> extends RecyclerView.ViewHolder {
    private final Context context;
    private AdapterItem2<D, S> item;
    /**
     * Has to be set by createViewHolderForType before it returns the holder, because the adapter
     * reads it right after creation to skip initViews.
     */
    private boolean footer;

    public BaseItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    protected abstract void onInitViews(View view);

    protected abstract void onBindItem();

    protected abstract void onResetViews();

    protected abstract void onRecycleItem();

    protected abstract void onRefreshView();

    protected abstract void onDestroy();

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public boolean isFooter() {
        return footer;
    }

    public final void initViews() {
        onInitViews(itemView);
    }

    /** Binds the item, or refreshes when it is the item already shown; null is ignored. */
    public void setItem(AdapterItem2<D, S> newItem) {
        if (newItem == null) {
            return;
        }
        // Only the same reference counts as unchanged; an equal but distinct item is rebound.
        if (newItem == item) {
            onRefreshView();
            return;
        }
        if (item != null) {
            // Views are reset before the old item is recycled, and both happen while the field
            // still holds the old item.
            onResetViews();
            onRecycleItem();
        }
        item = newItem;
        onBindItem();
    }

    public AdapterItem2<D, S> getItem() {
        return item;
    }

    public Context getMyContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    protected final <V extends View> V find(int id) {
        return (V) itemView.findViewById(id);
    }
}
