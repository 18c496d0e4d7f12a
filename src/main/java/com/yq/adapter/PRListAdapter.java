/*
 * Lists Book2 entries in the personality-recommendation row layout. It creates a
 * PersonalityRecommendListHolder for each inflated view, with Void as the second type argument.
 */
package com.yq.adapter;

import app.holder.PersonalityRecommendListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.Book2;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class PRListAdapter extends MyBaseAdapter<Book2, Void> {

    public PRListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Book2.class, R.layout.item_pr_list);
    }

    @Override
    protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View view, Context act) {
        // The holder is built from the view and context supplied by the base adapter.
        return new PersonalityRecommendListHolder(view,act);
    }

    @Override
    protected void onDestory() {

    }
}
