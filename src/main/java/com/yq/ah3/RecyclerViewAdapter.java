/*
 * Does for RecyclerView what NewBaseViewAdapter does for ListView, over the same ItemRows
 * registry. getItemViewType turns a row's model into its layout's registration index, and
 * onCreateViewHolder turns that index back into the layout with getLayoutId, inflates it and has
 * the subclass wrap it. onBindViewHolder sets the position and item on the holder and then calls
 * onBindViewHolderCallback. Holders are collected as they are created so destroy can release each
 * one.
 */
package com.yq.ah3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yq.ah.BaseHolder;
import com.yq.ah.ItemRows;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter of {@link NewAdapterItem} rows. The subclass registers in
 * {@link #onInitViewType()} the layouts each model class may be shown with ({@link #addViewType});
 * where a class has several, {@link #choseLayoutIdFromList} picks one per model. A row's view type is
 * the index of its layout in the order registered: the view is inflated from it and handed to
 * {@link #onCreateViewHolder}, and the holder binds the row's item.
 *
 * @param <H> the holders the subclass creates
 */
public abstract class RecyclerViewAdapter<H extends BaseHolder> extends RecyclerView.Adapter<H> {

    private final Context context;
    private final ItemRows rows = new ItemRows();
    /**
     * The same list object as rows.getItems(), so rows inserted through ItemRows.add appear here.
     */
    private final ArrayList<NewAdapterItem> items = rows.getItems();
    private final List<H> holders = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        this.context = context;
        // Runs from the constructor, so fields the subclass initialises itself are still unset
        // when onInitViewType runs.
        onInitViewType();
    }

    /** Registers the layouts by {@link #addViewType}. */
    protected abstract void onInitViewType();

    /** Creates the holder of a view just inflated from the layout of the given view type. */
    protected abstract H onCreateViewHolder(View view, Context ctx, int viewType);

    /** Releases what the subclass holds; called by {@link #destroy()}. */
    protected abstract void onDestroy();

    /** Lets models of the given class (or its subclasses) be shown with the given layout. */
    protected void addViewType(Class<?> dataClass, int layoutId) {
        rows.addViewType(dataClass, layoutId);
    }

    /** Picks the model's layout among those registered for its class; the first by default. */
    protected int choseLayoutIdFromList(Object data, Set<Integer> layoutIds) {
        return layoutIds.iterator().next();
    }

    /** Picks the layout of the model at the given position; by default by the model alone. */
    protected int choseLayoutIdFromList(Object data, Set<Integer> layoutIds, int position) {
        // Overriding only the two-argument form still takes effect, because this delegates to it.
        return choseLayoutIdFromList(data, layoutIds);
    }

    public Context getContext() {
        return context;
    }

    /** Rows added without a listener report to this one. */
    public void setItemStateChangeListener(ItemStateListener listener) {
        rows.setItemStateListener(listener);
    }

    public ArrayList<NewAdapterItem> getItems() {
        return items;
    }

    public NewAdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Appends a row made by the caller. */
    public NewAdapterItem addItem(NewAdapterItem item) {
        // Skips the layout check that the forms going through ItemRows.add make.
        items.add(item);
        return item;
    }

    public NewAdapterItem addItem(Object data, Object state) {
        return addItem(items.size(), data, state, null);
    }

    public NewAdapterItem addItem(Object data, Object state, ItemStateListener listener) {
        return addItem(items.size(), data, state, listener);
    }

    public NewAdapterItem addItem(int index, Object data, Object state) {
        return addItem(index, data, state, null);
    }

    /** Inserts a row at index; a model with no registered layout makes no row (null is returned). */
    public NewAdapterItem addItem(int index, Object data, Object state, ItemStateListener listener) {
        return rows.add(index, data, state, listener);
    }

    public NewAdapterItem removeItem(int index) {
        // Nothing here notifies the RecyclerView; the caller does that.
        return items.remove(index);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = items.get(position).getData();
        // Resolved on every call from the model's class, through ItemRows.layoutsFor.
        Set<Integer> layoutIds = rows.layoutsFor(data);
        // A class with one layout is shown with it; only a class with several asks the subclass.
        int layoutId = layoutIds.size() == 1 ? layoutIds.iterator().next() : choseLayoutIdFromList(data, layoutIds, position);
        // A layout that the subclass picked but never registered maps to -1 and becomes view type
        // 0, so getLayoutId then inflates the first registered layout.
        return Math.max(0, rows.viewTypeOf(layoutId));
    }

    /** The layout of the given view type. */
    public int getLayoutId(int viewType) {
        return rows.layoutOf(viewType);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the one getItemViewType returned, so the inflated layout is the one
        // chosen for the row that needed a new holder.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        H holder = onCreateViewHolder(view, context, viewType);
        // Views are looked up once here, and later binds reuse them.
        holder.initViews();
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // The position is set first, so the holder's bind code reads the row's current position.
        holder.setPosIndex(position);
        holder.setItem(items.get(position));
        // Runs after setItem, so the holder already shows the row.
        onBindViewHolderCallback(holder, position);
    }

    /** Called after a holder was bound to the row at the given position; nothing by default. */
    protected void onBindViewHolderCallback(H holder, int position) {
    }

    /** Destroys every holder made and then the subclass's own resources. */
    public void destroy() {
        for (H holder : holders) {
            holder.destroy();
        }
        // Cleared so that a second destroy does not release the same holders again.
        holders.clear();
        onDestroy();
    }
}
