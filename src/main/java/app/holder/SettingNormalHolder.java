/*
 * Shows a SettingItem's title in a single TextView, looked up once when the views are created, and
 * onRefreshView reruns the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.SettingItem;

public class SettingNormalHolder extends BaseHolder {

    /**
     *标题
     */
    private TextView titleView;
    public SettingNormalHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        titleView=find(R.id.item_setting_title);
    }

    @Override
    protected void onBindItem() {
        // The cast requires the item's data to be a SettingItem; any other type throws
        // ClassCastException.
        SettingItem item= (SettingItem) getItem().getData();
        titleView.setText(item.getItemTitle());
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }
}
