/*
 * Lists award record entries. AwardRecordItem is registered against one row layout, and each
 * inflated row is wrapped in a BookReadingRewardGiftHolder.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.AwardRecordItem;

import app.holder.BookReadingRewardGiftHolder;

public class BookReadingRewardGiftAdapter extends NewBaseViewAdapter {

//<editor-fold defaultstate="collapsed" desc="生命周期">
    public BookReadingRewardGiftAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化类型<br>
     */
    @Override
    protected void onInitViewType() {
        addViewType(AwardRecordItem.class, R.layout.item_award_record_layout);

    }


    /**
     * 创建Holder
     */
    @Override
    protected BaseHolder onCreateViewHolder(
        View view, Context act, int posIndex, Object data) {
        // posIndex and data are not read, so every row gets the same holder type, built only from
        // the view and context.
        return new BookReadingRewardGiftHolder(view,act);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
    }
//</editor-fold>





}
