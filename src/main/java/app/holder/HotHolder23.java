/*
 * A hot-list view holder that passes its view and context to the base class and leaves every
 * lifecycle hook empty, so it binds no data.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public class HotHolder23 extends HotRecyclerViewHolderBase {

    public HotHolder23(View itemView, Context context) {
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
}
