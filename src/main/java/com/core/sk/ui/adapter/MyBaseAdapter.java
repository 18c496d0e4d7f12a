/*
 * Serves a flat list of AdapterItem2 rows whose layout is chosen by the model's class. The
 * subclass registers class-to-layout pairs in onInitViewType; each distinct layout becomes one
 * view type. insert drops models with no matching layout. getView inflates by that lookup, builds
 * a holder once per view and keeps it as the tag and in holders, so destory can release every
 * holder. No method here calls notifyDataSetChanged; callers must do it after changing rows.
 */
package com.core.sk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.holder.base.AbstractItemHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter of {@link AdapterItem2} rows. The subclass names in {@link #onInitViewType()} the
 * layout each model class is shown with ({@link #addViewType}); a row's view is inflated from the
 * layout of its model's class and handed to {@link #onCreateViewHolder}, and the holder, kept as
 * the view's tag, binds the row's item each time the view is shown.
 *
 * @param <D> the model of a row
 * @param <S> the row's state
 */
public abstract class MyBaseAdapter<D, S> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<AdapterItem2<D, S>> items = new ArrayList<>();
    /** Model class to layout, in the order added. */
    private final Map<Class<?>, Integer> viewTypes = new LinkedHashMap<>();
    /** The distinct layouts; a row's view type is its layout's index here. */
    private final List<Integer> layouts = new ArrayList<>();
    /**
     * Every holder ever created, one per inflated view rather than per row, kept only so destory
     * can release them.
     */
    private final List<AbstractItemHolder<D, S>> holders = new ArrayList<>();
    /**
     * Default listener given to rows added without one of their own.
     */
    private OnAdapterItemStateChangeListener<D, S> stateListener;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Runs before the subclass's field initializers and constructor body, so onInitViewType
        // may use only constants.
        onInitViewType();
    }

    /** Names the layout of each model class by {@link #addViewType}. */
    protected abstract void onInitViewType();

    /** Creates the holder of a row view just inflated. */
    protected abstract AbstractItemHolder<D, S> onCreateViewHolder(View view, Context ctx);

    /** Releases what the subclass holds; called by {@link #destroy()}. */
    protected abstract void onDestory();

    /** Shows models of the given class (or its subclasses) with the given layout. */
    protected void addViewType(Class<?> dataClass, int layoutId) {
        // Registering a class again replaces its layout, but the old layout stays in layouts, so
        // the view-type count never shrinks.
        viewTypes.put(dataClass, layoutId);
        // Classes sharing a layout share a view type: A to L1, B to L2, C to L1 gives layouts [L1,
        // L2] and view types 0, 1, 0.
        if (!layouts.contains(layoutId)) {
            layouts.add(layoutId);
        }
    }

    public Context getContext() {
        return context;
    }

    /** Items added without a listener report to this one. */
    public void setOnAdapterItemStateChangeListener(OnAdapterItemStateChangeListener<D, S> listener) {
        this.stateListener = listener;
    }

    public ArrayList<AdapterItem2<D, S>> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdapterItem2<D, S> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AdapterItem2<D, S> addItem(D data) {
        return insert(items.size(), data, null, stateListener);
    }

    public AdapterItem2<D, S> addItem(D data, S state) {
        return insert(items.size(), data, state, stateListener);
    }

    public AdapterItem2<D, S> addItem(D data, S state, OnAdapterItemStateChangeListener<D, S> listener) {
        // A null listener falls back to the adapter's default rather than leaving the row without
        // one.
        return insert(items.size(), data, state, listener != null ? listener : stateListener);
    }

    public AdapterItem2<D, S> addItem(int index, D data, S state) {
        return insert(index, data, state, stateListener);
    }

    /** Inserts a row at index; a model with no layout makes no row (null is returned). */
    private AdapterItem2<D, S> insert(int index, D data, S state, OnAdapterItemStateChangeListener<D, S> listener) {
        // A null model or one of an unregistered class is dropped silently, so callers must check
        // for a null return.
        if (findLayout(data) == 0) {
            return null;
        }
        AdapterItem2<D, S> item = new AdapterItem2<>(data, state, listener);
        // index must be from 0 to the current size, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        items.add(index, item);
        return item;
    }

    /** Appends a row for each model, with the state at the same index. */
    public void addItems(List<? extends D> datas, List<? extends S> states) {
        // states must be at least as long as datas; models without a layout are skipped, so fewer
        // rows than models may be added.
        for (int i = 0; i < datas.size(); i++) {
            insert(items.size(), datas.get(i), states.get(i), stateListener);
        }
    }

    public AdapterItem2<D, S> delItem(int index) {
        return items.remove(index);
    }

    public void delItem(AdapterItem2<D, S> item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least one view type, so the count is 1 before any layout is
        // registered.
        return Math.max(1, layouts.size());
    }

    @Override
    public int getItemViewType(int position) {
        // A layout that isn't registered, such as one returned by an override, gives indexOf -1,
        // which is clamped to view type 0.
        return Math.max(0, layouts.indexOf(getResourceIdByItemViewType(position)));
    }

    /** The layout of the row at the given position: by default the one of its model's class. */
    protected Integer getResourceIdByItemViewType(int position) {
        return findLayout(items.get(position).getData());
    }

    /** The layout of the model's class, of its nearest listed superclass or interface, or 0. */
    private int findLayout(Object data) {
        if (data == null) {
            return 0;
        }
        // An exact class match is tried first, without scanning.
        Integer layout = viewTypes.get(data.getClass());
        if (layout != null) {
            return layout;
        }
        // The first matching entry in insertion order wins: with CharSequence to L1 registered
        // before Object to L2, a StringBuilder gets L1; registered the other way round it gets L2.
        for (Map.Entry<Class<?>, Integer> e : viewTypes.entrySet()) {
            if (e.getKey().isInstance(data)) {
                return e.getValue();
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem2<D, S> item = items.get(position);
        AbstractItemHolder<D, S> holder;
        // ListView hands back only views of the same view type, so a reused tag holder fits this
        // row's layout.
        if (convertView != null && convertView.getTag() instanceof AbstractItemHolder) {
            holder = (AbstractItemHolder<D, S>) convertView.getTag();
        } else {
            convertView = inflater.inflate(getResourceIdByItemViewType(position), parent, false);
            holder = onCreateViewHolder(convertView, context);
            holder.initViews();
            convertView.setTag(holder);
            // The list grows with each inflated view and is emptied only by destory.
            holders.add(holder);
        }
        holder.setPosIndex(position);
        holder.setItem(item);
        return convertView;
    }

    /** Destroys every holder made and then the subclass's own resources. */
    public void destory() {
        // Holders are destroyed before the subclass hook runs, and the list is cleared so a second
        // call does nothing to them.
        for (AbstractItemHolder<D, S> holder : holders) {
            holder.destroy();
        }
        holders.clear();
        onDestory();
    }
}
