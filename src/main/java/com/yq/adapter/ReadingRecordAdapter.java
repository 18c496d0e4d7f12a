/*
 * Shows book reading records, one row per BookReadingRecord, all using a single layout and holder
 * type.
 */
package com.yq.adapter;

import app.holder.BookReadingRecordViewHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.BookReadingRecord;

public class ReadingRecordAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

    public ReadingRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onInitViewType() {
        addViewType(BookReadingRecord.class, R.layout.item_reading_record);
    }

    /**
     * The view type is ignored because only one type is registered, so every row gets
     * BookReadingRecordViewHolder.
     */
    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return new BookReadingRecordViewHolder(view, ctx);
    }

    /**
     * Holds no resources of its own, so teardown has nothing to release.
     */
    @Override
    protected void onDestroy() {

    }
}
