/*
 * Binds the VIP row in the user center, adding a right-hand button whose label and click handling
 * depend on VIP status. On bind the label is picked from UserManager's VIP info. A click opens the
 * VIP purchase screen carrying the current page history, logs an analytics event with the label
 * that was clicked, then tells the item's state listener.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.OpenVipActivity;
import com.yq.base.SupperActivity;
import com.app.model.VipInfo;
import com.app.util.Analytics;
import com.app.util.UserManager;

import app.stat2.StatHelper;
import app.stat2.StatPage;

import java.util.HashMap;
import java.util.Map;

public class UserCenterItemVipHolder extends UserCenterItemNormalHolder implements View.OnClickListener {
    private TextView actionButton;

    public UserCenterItemVipHolder(View view, Context context) {
        super(view, context);
    }

    protected void onInitViews(View view) {
        super.onInitViews(view);
        this.actionButton = (TextView) find(R.id.item_user_center_right_btn);
        this.actionButton.setOnClickListener(this);
    }

    protected void onBindItem() {
        super.onBindItem();

        // The label is recomputed on every bind, so a change in VIP status shows up the next time
        // the row is bound.
        if (isVipUser()) {
            this.actionButton.setText("续期");
        } else {
            this.actionButton.setText("开通");
        }
    }

    /**
     * @return 是否是Vip用户
     */
    private boolean isVipUser() {
        VipInfo vipInfo = UserManager.getVipInfo();
        // A missing VipInfo counts as a free time of 0, so the row shows the non-VIP label, the
        // same as a user whose free time is 0.
        long vipFreeTime = vipInfo != null ? vipInfo.getVipFreeTime() : 0;

        return vipFreeTime > 0;

    }

    @Override
    public void onClick(View v) {
        if (v == this.actionButton) {
            Intent intent = OpenVipActivity.createIntent(getMyContext(),"个人中心-2");
            // If no Activity can be found from the view, no screen is started, but the analytics
            // event and the listener call below still run.
            Activity activity = ActivityUtil.getActivity(v);
            if (activity != null) {
                Map<String, String> fromAddress = SupperActivity.getPageHistoryMap(activity.getIntent());
                // The user-center page is appended to the history read from the current activity's
                // intent before it is copied into the new intent, so the VIP screen can tell where
                // it was opened from.
                SupperActivity.putPageHistoryMap(fromAddress, StatHelper.getPage(StatPage.ge_ren_zhong_xin.name()));
                SupperActivity.putFromAddressAndPageListToIntent(intent, StatPage.ge_ren_zhong_xin.name(), activity.getIntent());
                activity.startActivity(intent);
            }
            HashMap<String, String> items = new HashMap<String, String>();
            // The button's current text is logged, so renew clicks and first-time clicks are
            // recorded as different values of the same event.
            items.put("Person_VIP_Recharge", actionButton.getText().toString());
            Analytics.onEvent(getMyContext(), "Person_VIP_Recharge", items);

            if (getItem().getStateListener() != null) {
                getItem().getStateListener().onStateChanged(getItem(), v, getPosIndex());
            }
        }
    }


}
