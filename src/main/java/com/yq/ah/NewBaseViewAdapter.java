/*
 * Adapts a ListView BaseAdapter to NewAdapterItem rows kept in an ItemRows. The constructor runs
 * onInitViewType, so layouts are registered before any row is added. getItemViewType and getView
 * both resolve a row's layout through findLayout, and getView inflates only when the recycled view
 * carries no holder. Every holder made is kept so that destroy can release them all.
 */
package com.yq.ah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A list adapter of {@link NewAdapterItem} rows. The subclass registers in
 * {@link #onInitViewType()} the layouts each model class may be shown with ({@link #addViewType});
 * where a class has several, {@link #choseLayoutIdFromList} picks one per model. A row's view type is
 * the index of its layout in the order registered; its view is inflated from that layout, handed
 * to {@link #onCreateViewHolder} and kept with its holder, which binds the row each time it shows.
 */
public abstract class NewBaseViewAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ItemRows rows = new ItemRows();
    /**
     * The same list object as rows.getItems(), so rows inserted by ItemRows.add and rows added or
     * removed here are in one list.
     */
    private final ArrayList<NewAdapterItem> items = rows.getItems();
    /**
     * Grows by one for each inflated view and is emptied only by destroy.
     */
    private final List<BaseHolder> holders = new ArrayList<>();

    public NewBaseViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Called from the constructor, so fields the subclass initialises itself are still unset
        // when onInitViewType runs.
        onInitViewType();
    }

    /** Registers the layouts by {@link #addViewType}. */
    protected abstract void onInitViewType();

    /**
     * Creates the holder of a row view just inflated.
     *
     * @param viewType the index of the row's layout in the order registered
     * @param data     the model of the row the view is first made for
     */
    protected abstract BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object data);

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

    /**
     * Picks the layout of the row at the given position among those registered for its model's
     * class; by default by the model alone.
     */
    protected int choseLayoutIdFromList(NewAdapterItem item, Set<Integer> layoutIds, int position) {
        // A subclass can override this form to choose by the row's state or place; overriding only
        // the model form still works because this delegates to it.
        return choseLayoutIdFromList(item.getData(), layoutIds);
    }

    private int findLayout(int position) {
        NewAdapterItem item = items.get(position);
        // The layout is resolved on every call rather than cached, so a row whose model changed
        // class can change layout.
        Set<Integer> layoutIds = rows.layoutsFor(item.getData());
        // A class with one layout is shown with it; only a class with several asks the subclass.
        return layoutIds.size() == 1 ? layoutIds.iterator().next() : choseLayoutIdFromList(item, layoutIds, position);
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

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewAdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across inserts and removals.
        return position;
    }

    /** Appends a row made by the caller. */
    public NewAdapterItem addItem(NewAdapterItem item) {
        // The row is added as is, without the layout check that the other addItem forms make
        // through ItemRows.add.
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
        return items.remove(index);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least one view type, so an adapter with no layouts registered still
        // reports 1.
        return Math.max(1, rows.layoutCount());
    }

    @Override
    public int getItemViewType(int position) {
        // A layout that the subclass picked but never registered maps to -1 and is reported as
        // view type 0.
        return Math.max(0, rows.viewTypeOf(findLayout(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewAdapterItem item = items.get(position);
        BaseHolder holder;
        // A recycled view is reused only if it carries a holder in its tag; ListView hands back a
        // view of the same view type, so the holder matches the layout.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            int layout = findLayout(position);
            convertView = inflater.inflate(layout, parent, false);
            // The view type passed is the layout's registration index, the same number
            // getItemViewType reports for this row.
            holder = onCreateViewHolder(convertView, context, rows.viewTypeOf(layout), item.getData());
            holder.initViews();
            convertView.setTag(holder);
            holders.add(holder);
        }
        // The position is set before setItem so the holder's bind code sees the row's current
        // position.
        holder.setPosIndex(position);
        holder.setItem(item);
        return convertView;
    }

    /** Destroys every holder made and then the subclass's own resources. */
    public void destroy() {
        for (BaseHolder holder : holders) {
            holder.destroy();
        }
        holders.clear();
        onDestroy();
    }
}
