/*
 * Assembles a sign detail page from mixed rows: a subtitle header, a more row, two divider kinds,
 * welfare task items and sign cards, each model class tied to one layout. Holders are created from
 * the numeric view type alone, and the switch numbering follows the order in which the layouts are
 * registered.
 */
package com.yq.adapter;

import app.holder.SignDetailCardHolder;
import app.holder.SignDetailDividerHolder;
import app.holder.SignDetailMoreHolder;
import app.holder.SignDetailSDividerHolder;
import app.holder.SignDetailSubtitleHolder;
import app.holder.SignDetailTaskHolder;
import app.resp.RespSignCard;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah3.RecyclerViewAdapter;
import com.app.model.DividerItem;
import com.app.model.MoreHeaderItem;
import com.app.model.MoreStringItem;
import com.app.model.NewWelfareItem;
import com.app.model.SmallDividerItem;

public class SignDetailCardAdapter extends RecyclerViewAdapter<BaseHolder> {


    public SignDetailCardAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // The view types 0 to 5 used in onCreateViewHolder line up with the order of these six
        // calls, from MoreHeaderItem at 0 to SmallDividerItem at 5.
        addViewType(MoreHeaderItem.class, R.layout.layout_sign_detail_subtitle);
        addViewType(MoreStringItem.class, R.layout.layout_sign_detail_more);
        addViewType(DividerItem.class, R.layout.layout_5dp_divider);
        addViewType(NewWelfareItem.class, R.layout.layout_sign_detail_task_item);
        addViewType(RespSignCard.class, R.layout.item_sign_detail_card_list);
        addViewType(SmallDividerItem.class, R.layout.layout_sign_detail_s_divider);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType) {
        // Example: a RespSignCard row, registered fifth, lines up with case 4 and gets
        // SignDetailCardHolder.
        switch (viewType) {
            case 0:
                return new SignDetailSubtitleHolder(view, ctx);
            case 1:
                return new SignDetailMoreHolder(view, ctx);
            case 2:
                return new SignDetailDividerHolder(view, ctx);
            case 3:
                return new SignDetailTaskHolder(view, ctx);
            case 4:
                return new SignDetailCardHolder(view, ctx);
            case 5:
                return new SignDetailSDividerHolder(view, ctx);
        }
        // Any view type outside 0 to 5 yields no holder.
        return null;
    }

    @Override
    protected void onDestroy() {

    }
}
