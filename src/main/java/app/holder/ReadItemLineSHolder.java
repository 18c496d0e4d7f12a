/*
 * Holds a read-page row that takes no data. View setup, bind, recycle and destroy are all empty,
 * so the row shows its item view unchanged.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

/**
 * <阅读页面，间隔线>
 */
public class ReadItemLineSHolder extends BaseHolder {

    public ReadItemLineSHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View itemView) {

    }

    @Override
    protected void onBindItem() {
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // Refresh goes through onBindItem, so content added to bind later would also apply on
        // refresh.
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }

}
