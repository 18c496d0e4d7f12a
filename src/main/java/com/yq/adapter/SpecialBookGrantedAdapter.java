/*
 * Adapter that registers Grant and ExcetionalSeries against one shared layout and builds a
 * SpecialBookGrantedHolder for every view, whichever model the item holds.
 */
package com.yq.adapter;

import app.holder.SpecialBookGrantedHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.ExcetionalSeries;
import com.app.model.Grant;

public class SpecialBookGrantedAdapter extends NewBaseViewAdapter {


    public SpecialBookGrantedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Grant.class, R.layout.item_special_book_granted_list2);
        addViewType(ExcetionalSeries.class, R.layout.item_special_book_granted_list2);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        // Position and data are not consulted, so this single holder class has to handle both
        // Grant and ExcetionalSeries items.
        return new SpecialBookGrantedHolder(view, act);
    }

    @Override
    protected void onDestroy() {
    }


}
