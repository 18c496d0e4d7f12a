/*
 * Shows a SettingItemWithStatus's title along with a reminder dot that appears only when the item
 * has a reminder. Both views are looked up once, and onRefreshView reruns the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.SettingItemWithStatus;

public class SettingNormalWithStatusHolder extends BaseHolder {


    private TextView titleView;
    private View readPointView;
    public SettingNormalWithStatusHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        titleView=find(R.id.item_setting_title);
        readPointView=find(R.id.item_setting_read_point);

    }

    @Override
    protected void onBindItem() {
        // The cast requires the item's data to be a SettingItemWithStatus; any other type throws
        // ClassCastException.
        SettingItemWithStatus item= (SettingItemWithStatus) getItem().getData();
        titleView.setText(item.getItemTitle());
        // GONE rather than INVISIBLE removes the dot's space from the layout when there is no
        // reminder.
        readPointView .setVisibility(item.hasRemind()?View.VISIBLE:View.GONE);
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
