/*
 * Holds a read-page row that takes no data. No views are looked up and bind does nothing, so the
 * item view keeps whatever it already contains.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

public class ReadItemLineBHolder extends BaseHolder {
    public ReadItemLineBHolder(View itemView, Context mContext) {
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
        // Refresh reuses the bind path, so anything later added to onBindItem also runs on
        // refresh.
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }
}
