/*
 * Lists short essays in two layouts chosen by each item's view type number, and creates the
 * matching holder from the view type it is given.
 */
package com.yq.adapter;

import app.holder.ShortEssayListHolder1;
import app.holder.ShortEssayListHolder3;
import app.holder.ShortEssayListHolderBase;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah3.RecyclerViewAdapter;
import com.app.model.AdapterItemModel;

import java.util.Set;

public class ShortEssayAdapter<U> extends RecyclerViewAdapter {

    public ShortEssayAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // The two layouts are registered in the order list_3 then list_1, the same order that
        // getHolder numbers 0 and 1 follow.
        addViewType(AdapterItemModel.class, R.layout.item_short_essay_list_3);
        addViewType(AdapterItemModel.class, R.layout.item_short_essay_list_1);
    }

    @Override
    protected ShortEssayListHolderBase onCreateViewHolder(View view, Context act, int viewType) {
        return getHolder(view, act, viewType);
    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set layouts) {
        // The cast is unchecked, so every item must be an AdapterItemModel. Type 0 selects list_3,
        // type 1 selects list_1, and any other value falls back to the base choice.
        AdapterItemModel model = (AdapterItemModel) data;
        int itemViewType = model.getItemViewType();
        if (itemViewType == 0) {
            return R.layout.item_short_essay_list_3;
        } else if (itemViewType == 1) {
            return R.layout.item_short_essay_list_1;
        }
        return super.choseLayoutIdFromList(data, layouts);
    }

    ShortEssayListHolderBase getHolder(View view, Context act, int viewType) {
        // View type 0 builds ShortEssayListHolder3 and 1 builds ShortEssayListHolder1; any other
        // value throws IllegalArgumentException with that value in the message.
        if (viewType == 0) {
            return new ShortEssayListHolder3(view, act);
        } else if (viewType == 1) {
            return new ShortEssayListHolder1(view, act);
        } else {
            throw new IllegalArgumentException("ShortEssayListHolderBase : can not find holder viewType = " + viewType);
        }
    }

    @Override
    protected void onDestroy() {

    }
}
