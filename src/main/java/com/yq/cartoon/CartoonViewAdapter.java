/*
 * Recycler adapter for comic reading that maps Cartoon items and OnlineChapterInfo items to two
 * layouts. It builds view holders using the screen size, which is measured once in the
 * constructor. View type 1 gets a buy holder, and every other type gets an image holder that also
 * receives cartoonUrl.
 */
package com.yq.cartoon;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.yq.R;
import com.yq.ah.NewRecyclerViewAdapter;
import com.yq.base.AopAuto;
import com.app.model.Cartoon;
import com.app.model.OnlineChapterInfo;

import text.DensityUtil;

/**
 * 漫书阅读
 */

public class CartoonViewAdapter extends NewRecyclerViewAdapter {

    private String cartoonUrl;
    private int screenWidth;
    private int screenHeight;

    public CartoonViewAdapter(Context context, String cartoonUrl) {
        super(context);
        this.cartoonUrl = cartoonUrl;
        // The screen's pixel size is read once here and is not updated later, for example after a
        // rotation.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = DensityUtil.getDisplay(context);
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @AopAuto
    @Override
    protected void onInitViewType() {
        addViewType(Cartoon.class, R.layout.item_cartoon_pager_recycler);
        addViewType(OnlineChapterInfo.class, R.layout.widget_cartoon_view);
    }

    @AopAuto
    protected CartoonViewHolder onCreateViewHolder(View itemView, Context ctx, int viewType) {
        // Only type 1 builds the buy holder; any other value, including 0, falls through to the
        // image holder.
        if (viewType == 1) {
            return new CartoonViewBuyHolder(itemView, ctx, screenWidth, screenHeight);
        }
        return new CartoonViewImgHolder(itemView, ctx, cartoonUrl, screenWidth, screenHeight);
    }

    @AopAuto
    @Override
    protected void onDestroy() {


    }



}
