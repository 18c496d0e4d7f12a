/*
 * Hosts the message center layout and adds a clear button to its action bar. Tapping it sends a
 * clear-messages event addressed to the NoticeFragment location rather than clearing anything in
 * this activity.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.fragment.NoticeFragment;
import com.yq.service.SettingService;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivityNew extends SupperActivity {

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, MessageCenterActivityNew.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu actionBarMenu = new ActionBarMenu("消息中心");
        List<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<ActionBarMenu.ActionBarMenuItem>();
        ActionBarMenu.ActionBarMenuItem clean = new ActionBarMenu.ActionBarMenuItem(getTopTextView("清空", 16));
        clean.setClickable(true);
        items.add(clean);
        actionBarMenu.setItems(items);

        return actionBarMenu;
    }

    @Override
    public void onActionBarClick(View v) {
        // The clicked view is not checked, so every action bar click delivered here sends the same
        // clear event. Handling of the event is left to whatever receives it at the location found
        // for NoticeFragment.
        sendEvent(new BaseEvent(findLocation(NoticeFragment.class), SettingService.EVENT_CLEAR_MESSAGES));
    }

    @Override
    protected int getContentView() {
        return R.layout.act_msg_center_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
