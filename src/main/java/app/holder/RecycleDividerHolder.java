/*
 * Holder for a divider row whose views need no setup or binding; every lifecycle hook is empty, so
 * the row shows only what its layout inflates.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.holder.BaseHolder2;

public class RecycleDividerHolder extends BaseHolder2 {
    public RecycleDividerHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

    }

    @Override
    protected void onBindItem() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }
}
