/*
 * Holder for a bottom divider row: it finds no views and every lifecycle hook is empty, so the row
 * shows its item view exactly as given.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

public class DividerBottomHolder extends BaseHolder {
    public DividerBottomHolder(View itemView, Context context) {
        super(itemView,context);
    }
    @Override
    protected void onInitViews(View view)  {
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
