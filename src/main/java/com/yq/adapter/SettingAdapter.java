/*
 * Renders a settings list in which each model class has its own layout and the holder is picked by
 * the item's runtime class. Plain rows, rows with a status, toggles and two kinds of line rows, B
 * and S, are covered.
 */
package com.yq.adapter;

import app.holder.SettingLineBHolder;
import app.holder.SettingLineSHolder;
import app.holder.SettingNormalHolder;
import app.holder.SettingNormalWithStatusHolder;
import app.holder.SettingToggleHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.SettingItem;
import com.app.model.SettingItemLineB;
import com.app.model.SettingItemLineS;
import com.app.model.SettingItemToggle;
import com.app.model.SettingItemWithStatus;

public class SettingAdapter extends NewBaseViewAdapter {

    public SettingAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        // Each of the five model classes is paired with exactly one layout.
        addViewType(SettingItem.class, R.layout.item_setting);
        addViewType(SettingItemWithStatus.class, R.layout.item_setting_with_status);
        addViewType(SettingItemToggle.class, R.layout.item_setting_toggle);
        addViewType(SettingItemLineB.class, R.layout.item_setting_line_b);
        addViewType(SettingItemLineS.class, R.layout.item_setting_line_s);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        if (data instanceof SettingItemLineB) {
            return new SettingLineBHolder(view, act);
        } else if (data instanceof SettingItemLineS) {
            return new SettingLineSHolder(view, act);
        } else if (data instanceof SettingItemToggle) {
            return new SettingToggleHolder(view, act);
        } else if (data instanceof SettingItemWithStatus) {
            return new SettingNormalWithStatusHolder(view, act);
        } else {
            return new SettingNormalHolder(view, act);
        }
    }

    @Override
    protected void onDestroy() {

    }
}
