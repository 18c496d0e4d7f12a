/*
 * Binds a settings row from a ReadSettingItem, with a title on the left and a value text on the
 * right. The title colour is reset to a fixed colour resource on every bind. The right text takes
 * the model's colour only when that colour is non-zero. Refresh rebinds from the same data.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.ReadSettingItem;

/**
 * <左边文字，右边文字>
 */
public class ReadSettingItemHolder extends BaseHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView rightTextView;

    public ReadSettingItemHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View itemView) {
        titleView = (TextView) find(R.id.item_read_setting_title);
        rightTextView = (TextView) find(R.id.item_read_setting_right_tv);
    }

    @Override
    protected void onBindItem() {
        ReadSettingItem settingItem = (ReadSettingItem) getItem().getData();
        // With null data the views keep whatever a previous bind put in them.
        if (settingItem == null) {
            return;
        }

        titleView.setText(settingItem.getItemTitle());
        titleView.setTextColor(getMyContext().getResources().getColor(R.color.col_353C46));

        String tvRight = settingItem.getRightTv();
        rightTextView.setText(tvRight);
        // A zero colour means none was chosen, so the right text keeps the colour it already has.
        if (settingItem.getRightTvColor() != 0) {
            rightTextView.setTextColor(settingItem.getRightTvColor());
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

    @Override
    public void onClick(View v) {

    }
}
