/*
 * Renders a settings row with a title and a toggle. A user flip is written back into the bound
 * SettingItemToggle and then forwarded as a click through the adapter item. Binding copies the
 * model into the toggle with the listener detached, so only real user changes reach
 * onCheckedChanged.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.SettingItemToggle;
import com.yq.widget.MyToggleButton;

/**
 * 显示开闭控件的设置列表Item
 */
public class SettingToggleHolder extends BaseHolder implements CompoundButton.OnCheckedChangeListener {
    private TextView           titleView;    // 标题
    private MyToggleButton toggleButton; // ToggleButton

    public SettingToggleHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) find(R.id.item_setting_title);
        toggleButton = (MyToggleButton) find(R.id.item_setting_right_toggle);
        // Registered per view and re-attached after each bind; the callback reads whichever item is
        // bound at event time, not the one bound here.
        toggleButton.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onBindItem() {
        SettingItemToggle toggleItem = (SettingItemToggle) getItem().getData();
        titleView.setText(toggleItem.getItemTitle());
        // Detaching first keeps setChecked from firing onCheckedChanged, which would rewrite the
        // model and dispatch a click during binding or refresh.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(toggleItem.isCheck());
        toggleButton.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        // Refresh reuses the full bind, so the title and checked state are reread from the current
        // item.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingItemToggle toggleItem = (SettingItemToggle) getItem().getData();
        // The model is updated before dispatchClick, so the click handler already sees the new
        // checked value.
        toggleItem.setCheck(isChecked);
        getItem().dispatchClick(buttonView, posIndex);
    }
}
