package com.yq.ah1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.sk.ui.adapter.AdapterItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of {@link AdapterItem2} rows shown by {@link BaseItemHolder}s, with a
 * footer view after the rows when one is given. The subclass creates the holder of each view type.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    private final Context context;
    private final List<AdapterItem2> items = new ArrayList<>();
    private View footerView;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Creates the holder of a view of the given type. */
    protected abstract BaseItemHolder createViewHolderForType(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public AdapterItem2 getItem(int index) {
        return items.get(index);
    }

    /** Appends a row made by the caller. */
    public AdapterItem2 addItem(AdapterItem2 item) {
        items.add(item);
        return item;
    }

    /** No header rows. */
    public int getHeaderCount() {
        return 0;
    }

    public View getFooterView() {
        return footerView;
    }

    /** The view shown after the rows; the subclass gives its row the footer view type. */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public boolean isFooter(int position) {
        return footerView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = createViewHolderForType(parent, viewType);
        if (!holder.isFooter()) {
            holder.initViews();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseItemHolder) holder, position);
    }

    /** Binds the row at the position; a footer binds nothing. */
    @SuppressWarnings("unchecked")
    public void bindItemViewHolder(BaseItemHolder itemHolder, int pos) {
        if (!itemHolder.isFooter() && !isFooter(pos)) {
            itemHolder.setItem(items.get(pos - getHeaderCount()));
        }
    }
}
