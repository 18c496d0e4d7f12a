/*
 * Shows gift entries in a recycler list. The type hook ties the GiftItem model class to one row
 * layout, and the holder factory wraps each inflated row in a BookReadingRewardHolder that fills
 * it.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.GiftItem;

import app.holder.BookReadingRewardHolder;

public class BookReadingRewardAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

//<editor-fold defaultstate="collapsed" desc="生命周期">
    public BookReadingRewardAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化类型<br>
     */
    @Override
    protected void onInitViewType() {

        // GiftItem is the one class registered here, so rows of any other model class get no
        // layout from this adapter.
        addViewType(GiftItem.class, R.layout.item_br_award_layout);
    }


    /**
     * 创建Holder
     */
    @Override
    protected BaseHolder2 onCreateViewHolder(
        View view, Context ctx, int viewType) {
        // viewType is not checked, because a single type is registered.
        return new BookReadingRewardHolder(view,ctx);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
    }
//</editor-fold>
}
