/*
 * Holder for a row that binds no data: every lifecycle hook is empty, so the row shows only what
 * its inflated layout draws.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

public class SettingLineSHolder extends BaseHolder {
    public SettingLineSHolder(View itemView, Context mContext) {
        super(itemView, mContext);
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
