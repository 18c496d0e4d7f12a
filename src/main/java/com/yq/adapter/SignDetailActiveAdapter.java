/*
 * Lists sign-card entries in a recycler list with one layout, fixing every row's width once at
 * construction. In grid mode rows fill the parent's width; otherwise each row is the screen width
 * minus 36dp. createSignDetailHolder, reached through onCreateViewHolder, applies that width and
 * full parent height to the inflated view before wrapping it in a SignDetailActiveHolder.
 */
package com.yq.adapter;

import app.holder.SignDetailActiveHolder;
import app.resp.RespSignCard;
import text.DensityUtil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah3.RecyclerViewAdapter;

public class SignDetailActiveAdapter extends RecyclerViewAdapter {

    /**
     * Either MATCH_PARENT or a pixel width, set once and used for every row.
     */
    final int itemWidth;

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context mContext, int viewType) {
        return createSignDetailHolder(view, mContext, viewType);
    }

    public SignDetailActiveAdapter(Context context, boolean isGridLayout) {
        super(context);
        if (isGridLayout) {
            itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            Display defaultDisplay = DensityUtil.getDisplay(context);
            defaultDisplay.getMetrics(dm);
            // If dip2px turns 36dp into 108 pixels on a density-3 screen, a 1080-pixel-wide
            // display gives 1080 - 108 = 972 pixels per row.
            itemWidth = dm.widthPixels - DensityUtil.dip2px(context, 36);
        }
    }

    @Override
    @TestReader.BF
    protected void onInitViewType() {
        addViewType(RespSignCard.class, R.layout.layout_sign_detail_active_item);
    }

    @TestReader.BF
    protected SignDetailActiveHolder createSignDetailHolder(View view, Context ctx, int viewType) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params gets new ones; existing params are edited in place, which
        // keeps whatever subclass the inflater attached.
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new SignDetailActiveHolder(view, ctx);
    }


    @Override
    @TestReader.BF
    protected void onDestroy() {

    }
}
