/*
 * Lists grant history where rows may come from either of two model classes. Grant and
 * ExcetionalSeries both map to the same layout, and a single SpecialBookGrantedHolder type serves
 * both.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.ExcetionalSeries;
import com.app.model.Grant;

import app.holder.SpecialBookGrantedHolder;

public class BookReadingRewardRecordAdapter extends NewBaseViewAdapter {

//<editor-fold defaultstate="collapsed" desc="生命周期">
    public BookReadingRewardRecordAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化类型<br>
     */
    @Override
    protected void onInitViewType() {

        addViewType(Grant.class, R.layout.item_special_book_granted_list3);
        // Both classes use the same layout file, so either model's rows inflate an identical view.
        addViewType(ExcetionalSeries.class, R.layout.item_special_book_granted_list3);
    }


    /**
     * 创建Holder
     */
    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        // The holder is picked without looking at data, so one SpecialBookGrantedHolder must
        // render both Grant and ExcetionalSeries rows.
        return new SpecialBookGrantedHolder(view,act);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
    }
//</editor-fold>
}
