/*
 * Builds the main screen and settings side by side, opens the skin list from settings row 0,
 * applies the second skin and checks the main screen's first tab icon for that skin's tint.
 * Reopening the skin list then checks which row shows the checked mark. That proves the choice was
 * kept, not just applied to the views alive at the time. The main screen is never rebuilt, so the
 * tint must reach a screen already open.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;

import com.yq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.net.CdnUrlUtil;
import server.BookServer;

/** A skin picked in 主题 re-tints the main screen and is the one marked when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class ToggleSkinActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void pickedSkinTintsTheMainScreenAndIsMarked() throws Exception {
        // Built before the skin changes, so the tint has to reach an existing screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = openSkins(settings);
        // All six skins are laid out as children.
        assertEquals(6, rows.getChildCount());
        // Tapping row 1's effect view applies that skin.
        rows.getChildAt(1).findViewById(R.id.item_toggle_skin_recycler_effect).performClick();
        idle();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        ImageView tab = tabs.getChildTabViewAt(0).findViewById(R.id.iv_tab);
        // Filter equality compares color and mode, so the icon must use SRC_ATOP with exactly this
        // color.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#F67C96"), PorterDuff.Mode.SRC_ATOP), tab.getColorFilter());

        // A fresh skin screen, which must read the stored choice to mark it.
        rows = openSkins(settings);
        assertTrue(marked(rows, 1));
        assertFalse(marked(rows, 0));
    }

    private static boolean marked(RecyclerView rows, int i) {
        ImageView mark = rows.getChildAt(i).findViewById(R.id.item_toggle_skin_recycler_apply);
        // A row is marked when its image was created from cb_checked; the shadow records the
        // resource id a drawable was made from.
        return Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.cb_checked;
    }

    /** Taps the settings' 主题 row and returns the rows of the screen it opens. */
    private static RecyclerView openSkins(SettingActivity settings) throws Exception {
        ListView list = settings.findViewById(R.id.act_setting_list);
        // Row 0 is the 主题 row.
        list.performItemClick(null, 0, 0);
        Activity skins = Robolectric.buildActivity(ToggleSkinActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        return skins.findViewById(R.id.act_toggle_skin_recycler_view);
    }

    /**
     * Runs a fixed 20 rounds of idle plus a 20 ms sleep, letting the skin screen load its rows.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
