/*
 * Adapts FileItem entries for a file browser list through the generic MyBaseAdapter, typed with
 * FileItem as the data and FileBrowserState as the per-item state. It registers one layout and
 * creates a FileBrowserHolder for each inflated view. The teardown hook is empty.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.FileBrowserHolder;
import app.holder.FileBrowserState;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.FileItem;

public class FileBrowserAdapter extends MyBaseAdapter<FileItem, FileBrowserState> {

    public FileBrowserAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(FileItem.class, R.layout.item_file_browser);
    }

    @Override
    protected AbstractItemHolder<FileItem, FileBrowserState> onCreateViewHolder(View view, Context context) {
        FileBrowserHolder holder = new FileBrowserHolder(view, context);
        return holder;
    }

    @Override
    protected void onDestory() {
    }
}
