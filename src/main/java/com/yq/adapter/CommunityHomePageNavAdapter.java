/*
 * Shows CommunityHomePagePostItem entries as navigation items with one layout. Holder creation
 * goes through createNavHolder, so a subclass can return a different nav holder.
 */
package com.yq.adapter;

import app.holder.CommunityHomePageNavHolder;

public class CommunityHomePageNavAdapter extends com.yq.ah.NewRecyclerViewAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.CommunityHomePagePostItem.class, com.yq.R.layout.item_community_hp_nav);
    }

    public CommunityHomePageNavAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected com.yq.holder.BaseHolder2 onCreateViewHolder(android.view.View view, android.content.Context ctx, int viewType) {
        // With a single registered type, the default factory returns the same holder for any
        // viewType.
        return createNavHolder(view, ctx, viewType);
    }

    protected CommunityHomePageNavHolder createNavHolder(android.view.View view, android.content.Context ctx, int viewType) {
        return new CommunityHomePageNavHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
    }
}
