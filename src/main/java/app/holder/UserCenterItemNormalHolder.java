/*
 * Binds a standard user center entry with a title and an optional icon. It reads a UserCenterItem
 * from the bound item by casting. Refreshing runs the whole bind again.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import text.DensityUtil;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.UserCenterItem;

/**
 * 用户中心正常条目
 *
 *
 */
public class UserCenterItemNormalHolder extends BaseHolder {

    /**
     * Shared by all instances of this holder. A value of zero means it has not been computed yet.
     */
    private static int dividerMargin;
    ImageView iconView;
    TextView titleView;

    public UserCenterItemNormalHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        iconView = (ImageView) find(R.id.item_user_center_iv);
        titleView = (TextView) find(R.id.item_user_center_tv);
    }

    @Override
    protected void onBindItem() {
        // The pixel value of 10 dp is computed once, using the context of the first holder that
        // binds. Later binds reuse the stored value.
        if (dividerMargin == 0) {
            dividerMargin = DensityUtil.dip2px(getMyContext(),10.0F);
        }


        UserCenterItem data = (UserCenterItem) getItem().getData();
        
        titleView.setText(data.getTitle());

        // A resource id of zero skips the call, so the icon view keeps whatever image it was
        // already showing.
        if (data.getImgResId() != 0) {
            iconView.setImageResource(data.getImgResId());

        }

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
