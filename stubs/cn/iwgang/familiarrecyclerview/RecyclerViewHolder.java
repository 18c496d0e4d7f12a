// Stand-in for the unserved familiarrecyclerview library's RecyclerViewHolder: a RecyclerView holder bound to one AdapterItem2.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.sk.ui.adapter.AdapterItem2;

import app.holder.base.ItemHolder;

/**
 * Holds one row of a RecyclerViewAdapter and binds its item: setItem binds a new item (resetting
 * and recycling the old one first) or refreshes the views when it is the same item again.
 */
public abstract class RecyclerViewHolder<D, S> extends RecyclerView.ViewHolder implements ItemHolder<D, S> {

    private final Context context;
    private AdapterItem2<D, S> item;

    public RecyclerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    protected abstract void onInitViews(View rootView);

    protected abstract void onBindItem();

    protected abstract void onRecycleItem();

    protected abstract void onRefreshView();

    protected abstract void onDestroy();

    @Override
    public void setItem(AdapterItem2<D, S> newItem) {
        if (newItem == null) {
            return;
        }
        if (newItem == item) {
            refreshView();
            return;
        }
        if (item != null) {
            resetViews();
            recycleItem();
        }
        item = newItem;
        bindItem();
    }

    @Override
    public AdapterItem2<D, S> getItem() {
        return item;
    }

    @Override
    public void bindItem() {
        onBindItem();
    }

    @Override
    public void refreshView() {
        onRefreshView();
    }

    @Override
    public View getRootView() {
        return itemView;
    }

    @Override
    public void initViews() {
        onInitViews(itemView);
    }

    @Override
    public void recycleItem() {
        onRecycleItem();
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    public Context getMyContext() {
        return context;
    }

    protected View find(int id) {
        return itemView.findViewById(id);
    }
}
