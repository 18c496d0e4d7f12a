/*
 * Backs the reader settings list, which mixes five item classes, each registered with its own
 * layout and bound by its own holder. The holder is chosen by testing the row data's class. Views
 * created fresh in getView receive the current theme; reused views keep the theme they got at
 * creation.
 */
package com.yq.adapter;

import app.holder.ReadItemCheckHolder;
import app.holder.ReadItemLineBHolder;
import app.holder.ReadItemLineSHolder;
import app.holder.ReadItemToggleHolder;
import app.holder.ReadSettingItemHolder;
import theme.ThemeManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.ReadSettingItem;
import com.app.model.ReadSettingLineBItem;
import com.app.model.ReadSettingLineLItem;
import com.app.model.SettingCheckItem;
import com.app.model.SettingItemToggle;

public class ReadSettingItemAdapter extends NewBaseViewAdapter {

    public ReadSettingItemAdapter(Context act) {
        super(act);
    }

    @Override
    protected void onInitViewType() {
        // Each class maps to exactly one layout, so no layout-choosing override is needed here,
        // unlike ReadChoiceFontAdapter.
        addViewType(ReadSettingItem.class, R.layout.item_read_setting);
        addViewType(ReadSettingLineBItem.class, R.layout.item_read_setting_b);
        addViewType(ReadSettingLineLItem.class, R.layout.item_read_setting_l);
        addViewType(SettingItemToggle.class, R.layout.item_read_setting_toggle);
        addViewType(SettingCheckItem.class, R.layout.item_read_setting_cb);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int postion, Object data) {
        // The instanceof chain tests the four specific classes first. Anything else, including a
        // plain ReadSettingItem, gets ReadSettingItemHolder. If one listed class extends another,
        // branch order decides which holder wins.
        if (data instanceof ReadSettingLineBItem) {
            return new ReadItemLineBHolder(view, act);
        } else if (data instanceof ReadSettingLineLItem) {
            return new ReadItemLineSHolder(view, act);
        } else if (data instanceof SettingItemToggle) {
            return new ReadItemToggleHolder(view, act);
        } else if (data instanceof SettingCheckItem) {
            return new ReadItemCheckHolder(view, act);
        }
        return new ReadSettingItemHolder(view, act);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured before super.getView so the theme is applied only to views that were not handed
        // in for reuse, which avoids re-theming recycled rows on every scroll.
        boolean f = convertView == null;
        View view = super.getView(position, convertView, parent);
        if (f) {
            ThemeManager.getInstance().applyTheme(view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {

    }
}
