/*
 * Adapts a list of ChapterInfo rows for a list view, each row inflated from one layout and bound
 * by a ChapterInfoHolder that also receives the book passed in at construction. The base adapter
 * calls onInitViewType to register the layout and onCreateViewHolder to build holders, and getView
 * adds theming on top of the base's view creation.
 */
package com.yq.adapter;

import app.holder.ChapterInfoHolder;
import app.holder.ChapterInfoStatus;
import app.holder.base.AbstractItemHolder;
import theme.ThemeManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;

public class ChapterInfoAdapter extends MyBaseAdapter<ChapterInfo, ChapterInfoStatus> {
    private Book2 chapterModel;

    public ChapterInfoAdapter(Context act, Book2 chapterModel) {
        super(act);
        this.chapterModel = chapterModel;
    }

    @Override
    @TestReader.BF
    protected void onInitViewType() {
        addViewType(ChapterInfo.class, R.layout.item_chapter_info);
    }

    @Override
    @TestReader.BF
    protected AbstractItemHolder<ChapterInfo, ChapterInfoStatus> onCreateViewHolder(View view, Context act) {
        return new ChapterInfoHolder(view, act, chapterModel);
    }

    @Override
    @TestReader.BF
    public View getView(int position, View convertView, ViewGroup parent) {
        // The null check has to be taken before super.getView fills in a view; only freshly
        // inflated rows get the theme, since recycled ones were themed when they were first
        // created.
        boolean isnew = convertView == null;
        View v = super.getView(position, convertView, parent);
        if (isnew) {
            ThemeManager.getInstance().applyTheme(v);
        }
        return v;
    }

    @Override
    @TestReader.BF
    protected void onDestory() {

    }
}
