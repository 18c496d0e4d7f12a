/*
 * Binds a settings row with a title and a toggle to a SettingItemToggle held as the item's data.
 * Bind copies the title and checked state into the views. A user's flip writes the new state back
 * into that same model object, then forwards a click through the item with this row's position.
 * Refresh simply rebinds from the model.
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
 * <布局，标题文字，右边开关>
 */
public class ReadItemToggleHolder extends BaseHolder implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private MyToggleButton toggleButton;

    public ReadItemToggleHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    protected void onInitViews(View itemView) {
        titleView = (TextView) find(R.id.item_read_setting_title);
        toggleButton = (MyToggleButton) find(R.id.item_read_setting_right_toggle);

        // Attached at init and detached while bind sets the state, so only a user's change reaches
        // onCheckedChanged.
        toggleButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onBindItem() {
        // The cast throws ClassCastException for any other data type, and null data fails on the
        // following getItemTitle call.
        SettingItemToggle toggle = (SettingItemToggle) getItem().getData();

        titleView.setText(toggle.getItemTitle());
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(toggle.isCheck());
        // Reattaching after setChecked lets the next user tap reach onCheckedChanged again.
        toggleButton.setOnCheckedChangeListener(this);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SettingItemToggle toggle = (SettingItemToggle) getItem().getData();
        // The model is updated before dispatch, so a click receiver reading the item's data
        // already sees the new state.
        toggle.setCheck(isChecked);

        getItem().dispatchClick(buttonView, posIndex);
    }
}
