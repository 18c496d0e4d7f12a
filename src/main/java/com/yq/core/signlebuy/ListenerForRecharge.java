/*
 * Adds recharge and watch-video button actions to the click callbacks.
 */
package com.yq.core.signlebuy;

import android.view.View;

public interface ListenerForRecharge extends ListenerForClick {
    void onRechargeClick(View view);

    void onWatchVideoClick(View view);
}
