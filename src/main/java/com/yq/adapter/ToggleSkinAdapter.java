/*
 * Recycler adapter whose rows are ToggleSkinHolder views. The framework callbacks forward to the
 * public createHolder and bindHolder, which build the holder from one row layout and hand it the
 * item at a position.
 */
package com.yq.adapter;

import app.holder.ToggleSkinHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.RecyclerViewAdapter;

import com.yq.R;

public class ToggleSkinAdapter extends RecyclerViewAdapter {

    public ToggleSkinAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createHolder; any other holder type throws
        // ClassCastException.
        bindHolder((ToggleSkinHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ToggleSkinHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row itself; viewType is unused because there is a single layout.
        View view = inflater.inflate(R.layout.item_toggle_skin_recycler_view, parent, false);

        ToggleSkinHolder holder = new ToggleSkinHolder(view, getCtx());
        // initViews runs once per holder here, so it has already run by the time bindHolder calls
        // setItem.
        holder.initViews();

        return holder;
    }

    public void bindHolder(ToggleSkinHolder holder, int position) {
        holder.setItem(getItem(position));
    }
}
