/*
 * Drives a recycler list of person home page rows with an optional footer, both bound by
 * PersonHomePageHolder. getItemViewType maps footer positions to type 1 and all others to 0;
 * createViewHolderForType hands that to startCreateViewHolder, which inflates a row layout for 0
 * or wraps the base's footer view for 1. Both bind entry points route to bindItem, which skips the
 * footer and shifts the position by the header count before looking up data.
 */
package com.yq.adapter;

import app.holder.PersonHomePageHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah1.BaseItemHolder;
import com.yq.ah1.BaseRecyclerViewAdapter;

public class PersonHomePageAdapter extends BaseRecyclerViewAdapter {
    /**
     * Display mode passed to every holder, separate from the RecyclerView view type parameter.
     */
    private int viewType = 0;

    @TestReader.BF
    protected PersonHomePageHolder startCreateViewHolder(final ViewGroup parent, int viewType) {
        // Type 0 is an ordinary row; any type other than 0 or 1 yields null.
        if (viewType == 0) {
            final View itemv = inflater.inflate(R.layout.item_person_home_page, parent, false);
            return new PersonHomePageHolder(itemv, getContext(), this.viewType);
        } else if (viewType == 1) {
            PersonHomePageHolder l = new PersonHomePageHolder(getFooterView(), getContext(), this.viewType);
            l.setFooter(true);
            return l;
        }
        return null;
    }

    public PersonHomePageAdapter(Context ctx, int viewType) {
        super(ctx);
        this.viewType = viewType;
    }

    @TestReader.BF
    public void bindItem(PersonHomePageHolder vh2, int position) {
        int datapos = position;
        //优先绑定Footer
        if (isFooter(position)) {
            return;
        }
        super.bindItemViewHolder(vh2, position);
        // Adapter positions count headers first: with 2 headers, position 5 reads data item 3.
        if (getHeaderCount() > 0) {
            datapos = position - getHeaderCount();
        }
        vh2.setItem(getItem(datapos));
    }

    @Override
    @TestReader.BF
    public int getItemViewType(int position) {//优先返回Footer
        if (isFooter(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PersonHomePageHolder) holder, position);
    }

    @Override
    public void bindItemViewHolder(BaseItemHolder itemHolder, int pos) {
        bindItem((PersonHomePageHolder) itemHolder, pos);
    }

    @Override
    protected BaseItemHolder createViewHolderForType(ViewGroup parent, int viewType) {
        return startCreateViewHolder(parent, viewType);
    }
}
