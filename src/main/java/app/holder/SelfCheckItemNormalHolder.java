/*
 * Shows a UserCenterItem's title in one TextView of a list row, and onRefreshView simply reruns
 * the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.UserCenterItem;

import text.DensityUtil;

public class SelfCheckItemNormalHolder extends BaseHolder {

    /**
     * A static cache shared by every instance: 0 means not yet computed, so the 10dp-to-pixel
     * conversion runs only on the first bind.
     */
    private static int paddingPx = 0;
    /**
     * 标题
     */
    TextView titleView;

    public SelfCheckItemNormalHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = find(R.id.item_self_check_tv);
    }

    @Override
    protected void onBindItem() {
        if (0 == paddingPx) {
            paddingPx = DensityUtil.dip2px(getMyContext(), 10f);
        }
        // The cast requires the item's data to be a UserCenterItem; any other type throws
        // ClassCastException.
        UserCenterItem item = (UserCenterItem) getItem().getData();
        titleView.setText(item.getTitle());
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
