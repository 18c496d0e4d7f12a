/*
 * Shows small-category tags in a grid layout. Each SmallCategory is paired with a
 * PersonalityRecommendCustomTagStatus as the holder's second type parameter. Each row's holder is
 * a PersonalityRecommendCustomTagHolder built from the inflated view.
 */
package com.yq.adapter;

import app.holder.PersonalityRecommendCustomTagHolder;
import app.holder.PersonalityRecommendCustomTagStatus;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.SmallCategory;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class PRCTagAdapter extends MyBaseAdapter<SmallCategory, PersonalityRecommendCustomTagStatus> {

    public PRCTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(SmallCategory.class, R.layout.item_pr_custom_grid);
    }

    @Override
    protected AbstractItemHolder<SmallCategory, PersonalityRecommendCustomTagStatus> onCreateViewHolder(View view, Context act) {
        return new PersonalityRecommendCustomTagHolder(view,act);
    }

    @Override
    protected void onDestory() {

    }
}
