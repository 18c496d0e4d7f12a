/*
 * Adapter for ShareCard items drawn with item_share_panel and UmengShareHolder. It matches
 * TaskCenterShareAdapter in structure but uses a different layout and holder, so the same card
 * model can be shown in two panel styles.
 */
package com.yq.adapter;

import app.holder.UmengShareHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.ShareCard;

public class UmengShareAdapter extends MyBaseAdapter<ShareCard, Void> {
    public UmengShareAdapter(final Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(ShareCard.class, R.layout.item_share_panel);
    }

    @Override
    protected AbstractItemHolder<ShareCard, Void> onCreateViewHolder(final View view, final Context ctx) {
        return new UmengShareHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
    }
}
