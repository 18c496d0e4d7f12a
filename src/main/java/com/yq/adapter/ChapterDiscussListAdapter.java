/*
 * Shows a chapter discussion list made of three item types: title rows, discussion entries and an
 * empty placeholder, each with its own layout and holder. The base adapter creates the views and
 * holders, and getView adds a theme pass on newly created views.
 */
package com.yq.adapter;

import app.holder.ChapterDiscussEmptyHolder;
import app.holder.ChapterDiscussListHolder;
import app.holder.ChapterDiscussTitleHolder;

import theme.ThemeManager;

public class ChapterDiscussListAdapter extends com.yq.ah.NewBaseViewAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.TitleItem.class, com.yq.R.layout.item_chapter_discuss_title);
        addViewType(com.app.model.ChapterDiscuss.class, com.yq.R.layout.item_chapter_discuss);
        addViewType(com.app.model.EmptySerializable.class, com.yq.R.layout.item_chapter_discuss_empty);
    }

    public ChapterDiscussListAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected com.yq.ah.BaseHolder onCreateViewHolder(android.view.View view, android.content.Context act, int posIndex, Object data) {
        // The holder is chosen by data type. Any item that is neither a discussion nor the empty
        // marker, such as a TitleItem, falls through to the title holder.
        if (data instanceof com.app.model.ChapterDiscuss)
            return new ChapterDiscussListHolder(view, act);
        if (data instanceof com.app.model.EmptySerializable)
            return new ChapterDiscussEmptyHolder(view, act);
        return new ChapterDiscussTitleHolder(view, act);
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        // This must be read before calling super, because the returned view alone cannot tell a
        // new view from a recycled one.
        boolean firstCreateView = false;
        if (convertView == null) {
            firstCreateView = true;
        }
        android.view.View result = super.getView(position, convertView, parent);
        // Only freshly inflated views need the theme applied; recycled ones already have it
        if (firstCreateView) {
            ThemeManager.getInstance().applyTheme(result);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
    }
}
