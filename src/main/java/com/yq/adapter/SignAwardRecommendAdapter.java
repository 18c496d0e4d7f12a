/*
 * Lists recommended BookItem entries in a recycler list with one layout, each bound by a
 * SignAwardRecommendHolder. onCreateViewHolder delegates to createSignAwardHolder, which passes
 * the display mode stored at construction instead of the per-row view type.
 */
package com.yq.adapter;

import app.holder.SignAwardRecommendHolder;
import bookdetail.BookItem;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

public class SignAwardRecommendAdapter extends NewRecyclerViewAdapter {

    private int viewType;


    public SignAwardRecommendAdapter(Context mContext, int viewType) {
        super(mContext);
        this.viewType = viewType;
    }

    @Override
    @TestReader.BF
    protected void onInitViewType() {
        addViewType(BookItem.class, R.layout.item_sign_award_recommend_recycler);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return createSignAwardHolder(view, ctx, viewType);
    }

    @TestReader.BF
    protected SignAwardRecommendHolder createSignAwardHolder(View view, Context ctx, int viewType) {
        // The viewType argument is ignored here; every holder gets the field value.
        return new SignAwardRecommendHolder(view, ctx, this.viewType);
    }


    @Override
    @TestReader.BF
    protected void onDestroy() {

    }
}
