/*
 * Lays out Found search results as cards, picking a short or long layout per item from its type
 * while one holder class binds both layouts.
 */
package com.yq.adapter;

import app.holder.SearchFragmentCardHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.Found;

import java.util.Set;

public class SearchFragmentCardAdapter extends NewRecyclerViewAdapter {
    public SearchFragmentCardAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // Both layouts are registered under Found, so the class alone cannot pick one and
        // choseLayoutIdFromList decides per item.
        addViewType(Found.class, R.layout.item_search_fg_card_long_layout);
        addViewType(Found.class, R.layout.item_search_fg_card_short_layout);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return new SearchFragmentCardHolder(view,ctx);
    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set set, int pos) {
        if (data instanceof Found) {
            // Type 1 gives the short card; any other value, such as 0 or 2, gives the long card.
            if(((Found) data).getType() == 1){
                return R.layout.item_search_fg_card_short_layout;
            }else{
                return R.layout.item_search_fg_card_long_layout;
            }
        }
        // Items that are not Found fall back to the base choice.
        return super.choseLayoutIdFromList(data ,set, pos);
    }

    @Override
    protected void onDestroy() {

    }
}
