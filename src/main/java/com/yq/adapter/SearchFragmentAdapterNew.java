/*
 * Shows search page cards and community entries in a recycler list. Config cards share one class
 * but get two layouts, chosen per item in choseLayoutIdFromList by whether the card has images,
 * while community items fall back to the base choice. onCreateViewHolder builds a community holder
 * for view type 2 and a card holder wired to the action callback for every other type.
 */
package com.yq.adapter;

import app.holder.SearchFragmentCommunityHolderNew;
import app.holder.SearchFragmentHolder;

import android.content.Context;
import android.view.View;

import com.app.model.SearchCommunityItem;
import com.app.model.SearchFragmentConfigCardInfo;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

import java.util.Set;

public class SearchFragmentAdapterNew extends NewRecyclerViewAdapter {

    private SearchFragmentHolder.OnCardActionListener callback;

    public SearchFragmentAdapterNew(Context mContext, SearchFragmentHolder.OnCardActionListener callback) {
        super(mContext);
        this.callback = callback;
    }

    @Override
    @TestReader.BF
    protected void onInitViewType() {
        // onCreateViewHolder relies on the community layout being view type 2, so these
        // registrations and that check must stay in step.
        addViewType(SearchFragmentConfigCardInfo.class, R.layout.item_search_fg_layout);
        addViewType(SearchFragmentConfigCardInfo.class, R.layout.item_search_fg_no_img_layout);
        addViewType(SearchCommunityItem.class, R.layout.item_search_fg_community_layout);
    }

    @Override
    @TestReader.BF
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        if (viewType == 2) {
            return new SearchFragmentCommunityHolderNew(view, ctx);
        }
        return new SearchFragmentHolder(view, ctx, callback);
    }

    @Override
    @TestReader.BF
    protected int choseLayoutIdFromList(Object itemData, Set datas, int pos) {

        if (itemData instanceof SearchFragmentConfigCardInfo) {
            SearchFragmentConfigCardInfo data = (SearchFragmentConfigCardInfo) itemData;
            // A null or empty image list picks the no-image layout; one or more images picks the
            // image layout.
            if (data.getImgs() == null || data.getImgs().size() == 0) {
                return R.layout.item_search_fg_no_img_layout;
            } else {
                return R.layout.item_search_fg_layout;
            }
        }
        // Anything that is not a config card, such as a community item, uses the base class's
        // choice.
        return super.choseLayoutIdFromList(itemData, datas, pos);
    }

    @Override
    @TestReader.BF
    protected void onDestroy() {

    }
}
