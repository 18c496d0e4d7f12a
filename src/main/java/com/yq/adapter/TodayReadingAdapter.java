/*
 * Recycler adapter that lists RecommendBook entries, with one TodayReadHolder per row, built on
 * the ah3 RecyclerViewAdapter base rather than MyBaseAdapter.
 */
package com.yq.adapter;

import app.holder.TodayReadHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah3.RecyclerViewAdapter;
import com.app.model.RecommendBook;

public class TodayReadingAdapter extends RecyclerViewAdapter {

    public TodayReadingAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(RecommendBook.class, R.layout.item_today_read_layout);
    }

    @Override
    protected TodayReadHolder onCreateViewHolder(View view, Context cxt, int itemViewType) {
        return new TodayReadHolder(view, cxt);
    }

    @Override
    protected void onDestroy() {

    }
}
