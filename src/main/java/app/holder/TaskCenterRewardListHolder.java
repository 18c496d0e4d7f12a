/*
 * Binds a prize-winner row showing the winner's nickname and the prize name; onBindItem and
 * onRefreshView both rebuild both texts from the current Prize.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.Prize;
import app.holder.base.AbstractItemHolder;

public class TaskCenterRewardListHolder extends AbstractItemHolder<Prize, Void> {

    private final String TAG = TaskCenterRewardListHolder.class.getSimpleName();

    TextView userNameView;

    TextView describeView;

    public TaskCenterRewardListHolder(View view, final Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        userNameView = (TextView) find(R.id.tv_item_tc_reward_list_user_name);
        describeView = (TextView) find(R.id.tv_item_tc_reward_list_describe);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();
    }

    private void bindText(){
        Prize item = getItem().getData();
        // Null data returns early and leaves the texts from the previous item in place.
        if (item == null) {
            return;
        }

        userNameView.setText(item.getNickName());
        // The prize name is appended to a fixed prefix, so a prize named "X" shows "抽奖获得X".
        describeView.setText("抽奖获得" + item.getPrizeName());
    }

}
