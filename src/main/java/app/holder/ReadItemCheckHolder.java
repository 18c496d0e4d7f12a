/*
 * Binds one selectable reading settings option: its title plus a check mark that is shown only for
 * the selected entry. A refresh reruns the full bind, so a changed selection redraws the check
 * mark and the title colour.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.SettingCheckItem;

import theme.ThemeManager;

/**
 * Description: 阅读页设置选中holder
 */
public class ReadItemCheckHolder extends BaseHolder {

    public ReadItemCheckHolder(View view, Context context) {
        super(view, context);
    }

    private TextView titleText;
    private ImageView checkImage;

    @Override
    protected void onInitViews(View view) {
        titleText = (TextView) find(R.id.item_read_setting_title);
        checkImage = (ImageView) find(R.id.item_read_setting_right_check);
    }

    @Override
    protected void onBindItem() {
        SettingCheckItem item = getItem().getData();
        titleText.setText(item.getItemTitle());
        // The normal colour is set first on every bind, so a recycled row that was highlighted
        // goes back to normal when it is not checked.
        titleText.setTextColor(getMyContext().getResources().getColor(R.color.col_353C46));
        if (item.isCheck()) {
            checkImage.setVisibility(View.VISIBLE);
            // Only the theme named exactly "night" gets the darker highlight, and any other theme
            // gets the bright blue.
            if (ThemeManager.getInstance().getThemeName().equals("night")) {
                titleText.setTextColor(getMyContext().getResources().getColor(R.color.col_2f4a74));
            } else {
                titleText.setTextColor(getMyContext().getResources().getColor(R.color.col_529bff));
            }
        } else {
            checkImage.setVisibility(View.GONE);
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
