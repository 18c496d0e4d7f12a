/*
 * Shows a fixed list of six colour skins and lets the user switch the app's theme by tapping one.
 * onCreate builds each Skin with parsed colours and marks as applied the one whose id equals
 * ThemeManager's current skin, then adds every skin to the adapter with the shared skinListener. A
 * tap marks only the tapped item as applied and calls changeSkin, which stores the new id in
 * ThemeManager and sends a SKIN_CHANGED event only when the id differs from currentSkin.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.yq.R;
import com.yq.adapter.ToggleSkinAdapter;
import com.yq.base.SupperActivity;
import com.app.model.Skin;
import com.yq.service.SettingService;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import theme.ThemeManager;
import text.DensityUtil;

/**
 * 切换皮肤页面
 */
public class ToggleSkinActivity extends SupperActivity {
    @InjectView(R.id.act_toggle_skin_recycler_view)
    FamiliarRecyclerView recyclerView;

    private ToggleSkinAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.act_toggle_skin;
    }

    //建立intent
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ToggleSkinActivity.class);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu menu = new ActionBarMenu("主题");
        return menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Skin> skins = new ArrayList<>();

        // Every skin starts unapplied; the loop below flips the flag for the one matching the
        // current theme, and if none matches, no item shows as applied.
        skins.add(getSkin(false, "", "蓝色", "#529bff", "#ffffff"));
        skins.add(getSkin(false, "pink", "粉红", "#f67c96", "#ffffff"));
        skins.add(getSkin(false, "blue", "深灰", "#3c4045", "#ffffff"));
        skins.add(getSkin(false, "orange", "橙灰", "#dddddd", "#333333"));
        skins.add(getSkin(false, "wb", "白蓝", "#ffffff", "#333333"));
        skins.add(getSkin(false, "grain", "木纹", "#ecc084", "#333333"));

        currentSkin = ThemeManager.getInstance().getCurrentSkin();
        adapter = new ToggleSkinAdapter(this);
        recyclerView.setAdapter(adapter);

        for (Skin skin : skins) {
            if (currentSkin.equals(skin.getSkinId())) {
                skin.setApply(true);
            }
            adapter.addItem(skin, null, skinListener);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * The last Skin argument is 8dp converted to pixels for the current screen, so it scales with
     * display density.
     */
    private Skin getSkin(boolean apply, String skinId, String name, String bgColor, String textColor) {

        int dp8 = DensityUtil.dip2px(this, 8);
        return new Skin(
                apply,
                skinId,
                name,
                getColor(bgColor),
                getColor(textColor),
                dp8
        );
    }

    /**
     * Color.parseColor turns a six-digit hex such as "#529bff" into an opaque ARGB int,
     * 0xFF529BFF.
     */
    private int getColor(String color) {
        return Color.parseColor(color);
    }


    /**
     * Holds the id last applied, so changeSkin can skip taps on the skin already in use.
     */
    private String currentSkin = "";
    private OnAdapterItemStateChangeListener<Skin, Void> skinListener = new OnAdapterItemStateChangeListener<Skin, Void>() {
        @Override
        public void onStateChanged(AdapterItem2<Skin, Void> item, View v, int... posIndex) {
            // posIndex[0] is the tapped position; the loop below treats it as an index into
            // adapter.getItems().
            int index = posIndex[0];

            List<AdapterItem2<Skin, Void>> items = adapter.getItems();
            if (null != items && 0 != items.size()) {
                // Keeps single selection: only the item at index is set applied and every other
                // item is cleared.
                for (int i = 0; i < items.size(); i++) {
                    Skin skin = items.get(i).getData();
                    if (null != skin && i == index) {
                        skin.setApply(true);
                        // changeSkin runs only for the tapped entry, so one tap sends at most one
                        // event.
                        changeSkin(skin.getSkinId());
                    } else {
                        skin.setApply(false);
                    }
                }

                // Redraws all rows, because clearing the previously applied skin changes another
                // row as well.
                adapter.notifyDataSetChanged();
            }

        }

    };


    private void changeSkin(String skin) {
        // Skipping an unchanged id avoids re-saving the same theme and sending a redundant event.
        if (!skin.equals(currentSkin)) {
            ThemeManager.getInstance().setCurrentSkin(skin);
            BaseEvent event = new BaseEvent(AppInfo.any, SettingService.SKIN_CHANGED);
            sendEvent(event);
            // Updated only after the event is sent, so the next tap compares against the newly
            // applied id.
            currentSkin = skin;
        }
    }

}
