/*
 * Serves a two-level list from a list of group rows, each wrapping an AdapterGroup whose children
 * are read on demand. The constructor asks the subclass for one group layout and one child layout.
 * getGroupView and getChildView inflate a view only when no reusable one comes in, build its
 * holder once and keep it as the tag. Every later call just updates the holder's positions and
 * item. Ids are plain positions and are declared unstable.
 */
package com.core.sk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.holder.base.AbstractItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list adapter of group rows, each an {@link AdapterGroup} holding its child rows.
 * Groups and children each have one layout ({@link #addGroupViewType}, {@link #addChildViewType});
 * views are inflated from it and bound through the holders the subclass creates, kept as the
 * views' tags.
 */
public abstract class BaseExpandAdapter<GD extends AdapterGroup<CD, CS>, GS, CD, CS> extends BaseExpandableListAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<AdapterItem2<GD, GS>> groups = new ArrayList<>();
    /**
     * Both layout ids stay 0 until the subclass sets them in its init hooks, and they must be set
     * before the first view is asked for.
     */
    private int groupLayout;
    private int childLayout;

    public BaseExpandAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // These hooks run inside this constructor, before the subclass's own field initializers
        // and constructor body, so they may use only constants, not subclass fields.
        onInitGroupViewType();
        onInitChildViewType();
    }

    /** Names the group layout by {@link #addGroupViewType}. */
    protected abstract void onInitGroupViewType();

    /** Names the child layout by {@link #addChildViewType}. */
    protected abstract void onInitChildViewType();

    protected abstract AbstractItemHolder<GD, GS> onCreateGroupViewHolder(View view, Context ctx);

    protected abstract AbstractItemHolder<CD, CS> onCreateChildViewHolder(View view, Context ctx);

    /** Releases what the subclass holds. */
    protected abstract void onDestory();

    protected void addGroupViewType(int layoutId) {
        groupLayout = layoutId;
    }

    protected void addChildViewType(int layoutId) {
        childLayout = layoutId;
    }

    public Context getContext() {
        return context;
    }

    /** Appends a group row and returns it. */
    public AdapterItem2<GD, GS> addItemGroup(GD group, GS state) {
        AdapterItem2<GD, GS> item = new AdapterItem2<>(group, state, null);
        groups.add(item);
        return item;
    }

    public void clear() {
        groups.clear();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An invalid groupPosition throws IndexOutOfBoundsException from the list.
        return groups.get(groupPosition).getData().getChildren().size();
    }

    @Override
    public AdapterItem2<GD, GS> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AdapterItem2<CD, CS> getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getData().getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (each group's first child is 0); hasStableIds returns
        // false, so the list doesn't treat ids as lasting.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AbstractItemHolder<GD, GS> holder;
        // The tag check reuses the holder built for this view; a recycled view without one is
        // ignored and a fresh view is inflated.
        if (convertView != null && convertView.getTag() instanceof AbstractItemHolder) {
            holder = (AbstractItemHolder<GD, GS>) convertView.getTag();
        } else {
            convertView = inflater.inflate(groupLayout, parent, false);
            holder = onCreateGroupViewHolder(convertView, context);
            // initViews runs once per inflated view; reused views skip it and only get rebound.
            holder.initViews();
            convertView.setTag(holder);
        }
        // The position is set before setItem, so the holder already knows it when the item is
        // bound.
        holder.setPosIndex(groupPosition);
        holder.setItem(getGroup(groupPosition));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        AbstractItemHolder<CD, CS> holder;
        if (convertView != null && convertView.getTag() instanceof AbstractItemHolder) {
            holder = (AbstractItemHolder<CD, CS>) convertView.getTag();
        } else {
            convertView = inflater.inflate(childLayout, parent, false);
            holder = onCreateChildViewHolder(convertView, context);
            holder.initViews();
            convertView.setTag(holder);
        }
        // Child holders get both the group and the child position, since a child position alone is
        // ambiguous across groups.
        holder.setPosGroupIndex(groupPosition);
        holder.setPosIndex(childPosition);
        holder.setItem(getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * Only the subclass hook runs; this adapter keeps no list of the holders it created.
     */
    public void destroy() {
        onDestory();
    }
}
