/*
 * Holds a row that takes no data. Every lifecycle hook is empty, including refresh, so the item
 * view shows whatever it already contains.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.holder.BaseHolder2;

public class RecycleDividerHolder_B extends BaseHolder2 {


    public RecycleDividerHolder_B(View itemView,Context mContext) {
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

    }

    @Override
    protected void onDestroy() {

    }
}
