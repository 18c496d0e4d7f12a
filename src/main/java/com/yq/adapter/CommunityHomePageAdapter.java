/*
 * Feeds the community home page's RecyclerView with a top post, dividers of two heights, and posts
 * in three layouts. CommunityHomePagePostItem2 is registered three times with different layouts,
 * and choseLayoutIdFromList decides which one each post uses. onCreateViewHolder then maps the
 * resulting view type back to a holder: by number for the first three types, and by layout id for
 * the posts.
 */
package com.yq.adapter;

import app.holder.CommunityHomePageHolder;
import app.holder.CommunityHomePagePost2Holder;
import app.holder.CommunityHomePagePost3Holder;
import app.holder.CommunityHomePagePost4Holder;
import app.holder.RecycleDividerHolder;
import app.holder.RecycleDividerHolder_B;

public class CommunityHomePageAdapter extends com.yq.ah.NewRecyclerViewAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.TopPostItem.class, com.yq.R.layout.item_community_hp_post_1);
        addViewType(com.app.model.Divider5dpItem.class, com.yq.R.layout.layout_5dp_divider);
        addViewType(com.app.model.Divider1dpItem.class, com.yq.R.layout.layout_1dp_divider);

        addViewType(com.app.model.CommunityHomePagePostItem2.class, com.yq.R.layout.item_community_hp_post_2);
        addViewType(com.app.model.CommunityHomePagePostItem2.class, com.yq.R.layout.item_community_hp_post_3);
        addViewType(com.app.model.CommunityHomePagePostItem2.class, com.yq.R.layout.item_community_hp_post_4);
    }

    public CommunityHomePageAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected com.yq.holder.BaseHolder2 onCreateViewHolder(android.view.View view, android.content.Context ctx, int viewType) {
        // Types 0, 1 and 2 are matched by number rather than by layout id, pairing them with the
        // top post and the two dividers in the order they are registered above.
        if (viewType == 0) {
            return new CommunityHomePageHolder(view, ctx);
        } else if (viewType == 1) {
            return new RecycleDividerHolder_B(view, ctx);
        } else if (viewType == 2) {
            return new RecycleDividerHolder(view, ctx);
        } else if (getLayoutId(viewType) == com.yq.R.layout.item_community_hp_post_2) {
            return new CommunityHomePagePost2Holder(view, ctx);
        } else if (getLayoutId(viewType) == com.yq.R.layout.item_community_hp_post_3) {
            return new CommunityHomePagePost3Holder(view, ctx);
        } else if (getLayoutId(viewType) == com.yq.R.layout.item_community_hp_post_4) {
            return new CommunityHomePagePost4Holder(view, ctx);
        }
        // A view type that matches none of the branches yields no holder.
        return null;
    }

    @Override
    protected int choseLayoutIdFromList(Object data, java.util.Set set, int pos) {
        if (data instanceof com.app.model.CommunityHomePagePostItem2) {
            com.app.model.CommunityHomePagePostItem2 post = (com.app.model.CommunityHomePagePostItem2) data;

            // A layout of 0 takes priority over the image count. Otherwise exactly one image picks
            // post_2, and any other count, zero included, picks post_3. For example, layout 1 with
            // three images gives post_3.
            if (post.getLayout() == 0) {
                return com.yq.R.layout.item_community_hp_post_4;
            } else if (post.getImgs().size() == 1) {
                return com.yq.R.layout.item_community_hp_post_2;
            } else {
                return com.yq.R.layout.item_community_hp_post_3;
            }
        }
        // Data other than these posts keeps the base class's layout choice.
        return super.choseLayoutIdFromList(data, set, pos);
    }

    @Override
    protected void onDestroy() {
    }
}
