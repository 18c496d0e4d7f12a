/*
 * Feeds community home page post items into a recycler list. One view type pairs
 * CommunityHomePagePostItem with a single layout, and every inflated view gets a
 * CommunityHomePagePostHolder built through an overridable factory method.
 */
package com.yq.adapter;

import app.holder.CommunityHomePagePostHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.CommunityHomePagePostItem;

public class CommunityHomePagePostAdapter extends NewRecyclerViewAdapter {

    public CommunityHomePagePostAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(CommunityHomePagePostItem.class, R.layout.item_community_hp_post);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return createPostHolder(view, ctx, viewType);
    }

    /**
     * This is protected so a subclass can return a different holder. onCreateViewHolder ignores
     * viewType and always routes here.
     */
    protected CommunityHomePagePostHolder createPostHolder(View view, Context ctx, int viewType) {
        CommunityHomePagePostHolder holder = new CommunityHomePagePostHolder(view, ctx);
        return holder;
    }

    @Override
    protected void onDestroy() {
    }
}
