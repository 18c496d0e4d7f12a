/*
 * Shows note records in one of three row layouts, chosen by each record's item type; the same
 * holder binds all three. Newly inflated rows are themed once through ThemeManager. Recycled rows
 * skip theming because they were themed when this adapter first created them.
 */
package com.yq.adapter;

import app.holder.PageInfoPositionRecordHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.PageInfoPositionRecord;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import theme.ThemeManager;

import java.util.Set;

/**
 * 我的笔记
 */
public class PageInfoPositionRecordAdapter extends NewBaseViewAdapter {

    public PageInfoPositionRecordAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {

        addViewType(PageInfoPositionRecord.class, R.layout.item_note );
        addViewType(PageInfoPositionRecord.class, R.layout.item_note_b );
        addViewType(PageInfoPositionRecord.class, R.layout.item_note_l );
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        return new PageInfoPositionRecordHolder(view,act);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set<Integer> viewTypes) {
        if(data instanceof PageInfoPositionRecord) {
            PageInfoPositionRecord PageInfoPositionRecord = (PageInfoPositionRecord) data;
            // Item type 0 maps to item_note, 1 to item_note_b and 2 to item_note_l. Any other
            // value, or data that is not a record, falls back to item_note.
            if (PageInfoPositionRecord.getItemType()== 0) {
                return R.layout.item_note;
            }else if (PageInfoPositionRecord.getItemType()== 1) {
                return R.layout.item_note_b;
            }else if (PageInfoPositionRecord.getItemType()== 2) {
                return R.layout.item_note_l;
            }

        }
        return R.layout.item_note;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This must be read before super.getView, which may inflate and return a fresh view. A
        // non-null convertView means the row is recycled and already themed.
        boolean canInflate = convertView == null;
        View view = super.getView(position, convertView, parent);
        if (canInflate) {
            ThemeManager.getInstance().applyTheme(view);
        }
        return view;
    }

}
