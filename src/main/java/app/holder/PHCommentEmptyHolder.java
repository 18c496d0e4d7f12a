/*
 * A holder whose five lifecycle hooks all do nothing. It only hands its view and context to
 * BaseHolder, so the row shows its layout as inflated.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

public class PHCommentEmptyHolder extends BaseHolder {
    public PHCommentEmptyHolder(View view, Context context) {
        super(view, context);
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
