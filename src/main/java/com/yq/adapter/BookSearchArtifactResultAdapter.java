/*
 * A recycler adapter that registers no view types and whose holder factory returns null, so it
 * builds no rows of its own.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;
import com.yq.ah3.RecyclerViewAdapter;

public class BookSearchArtifactResultAdapter extends RecyclerViewAdapter<BaseHolder> {

//<editor-fold defaultstate="collapsed" desc="生命周期">
    public BookSearchArtifactResultAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Left empty, so this subclass gives the base adapter no class-to-layout mapping.
     */
    @Override
    protected void onInitViewType() {
    }
    /**
     * 创建视图；未注册任何类型，因此不创建Holder
     */
    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType) {
          // A null holder is returned for any viewType.
          return   null;
    }
    /**
     * GC
     */
    @Override
    protected void onDestroy() {
    }
//</editor-fold>
}
