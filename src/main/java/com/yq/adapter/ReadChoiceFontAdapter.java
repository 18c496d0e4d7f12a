/*
 * Lists reader fonts as ReadFontItem rows whose layout follows each row's ReadFontStatus. A
 * stateUI of 1 picks the checked layout, 0 the normal one, and any other value the default. All
 * three layouts share one holder type. Newly inflated rows get the current theme applied.
 */
package com.yq.adapter;

import app.holder.ReadChoiceFontHolder;
import theme.ThemeManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.ReadFontItem;
import com.app.model.ReadFontStatus;

import java.util.Set;

/**
 * 选择字体
 */
public class ReadChoiceFontAdapter extends NewBaseViewAdapter {

    public ReadChoiceFontAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onInitViewType() {
        addViewType(ReadFontItem.class, R.layout.item_read_choice_font);//默认布局
        addViewType(ReadFontItem.class, R.layout.item_read_choice_font_checked);//选中的item text
        addViewType(ReadFontItem.class, R.layout.item_read_choice_font_normal);//未选中的item text
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int posIndex, Object data) {
        // One holder binds all three layouts, so the checked or unchecked look comes only from the
        // layout choice.
        return new ReadChoiceFontHolder(view, ctx);
    }

    @Override
    protected int choseLayoutIdFromList(NewAdapterItem data, Set<Integer> layouts, int position) {
        // Casts the row state to ReadFontStatus, so every added row needs that state type. A null
        // state fails on getStateUI.
        ReadFontStatus status = (ReadFontStatus) data.getState();
        switch (status.getStateUI()) {
            case 1:
                return R.layout.item_read_choice_font_checked;
            case 0:
                return R.layout.item_read_choice_font_normal;
        }
        return R.layout.item_read_choice_font;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recorded before super.getView so that theming runs only for views not passed in for
        // reuse. Recycled views were themed when first created here.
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
