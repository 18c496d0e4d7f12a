/*
 * Taps row 6 of settings and checks that it started the choice screen for a result. Builds that
 * screen from the same intent, taps an option, then hands the choice screen's result back to
 * settings by hand with receiveResult. The stored screen time is finally read from the reader
 * style DAO, so the test covers the whole path from the tap to storage.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.yq.R;
import com.zalratec.db.ReaderStyleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Settings' 屏幕保护时间 row opens the choice screen; the time tapped there is stored in the
 * reader's style.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingForAnimationAndTimeActivityTest {

    @Test
    public void screenTimeChosenFromSettingsIsStored() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.act_setting_list);
        list.performItemClick(null, 6, 6);
        Intent choose = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The started component must be the choice screen, not just some activity.
        assertEquals(SettingForAnimationAndTimeActivity.class.getName(), choose.getComponent().getClassName());

        SettingForAnimationAndTimeActivity choice =
                Robolectric.buildActivity(SettingForAnimationAndTimeActivity.class, choose).setup().get();
        ListView rows = choice.findViewById(R.id.act_font_style_list_lv);
        // Adding the header count makes this the second option, whose stored value is expected to
        // be 5.
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
        // Picking an option finishes the choice screen at once, with its result set.
        assertTrue(choice.isFinishing());
        ShadowActivity result = shadowOf(choice);
        // Settings handles the result and writes the time, which the assertion reads back through
        // the DAO.
        shadowOf(settings).receiveResult(choose, result.getResultCode(), result.getResultIntent());
        assertEquals(5, ReaderStyleDao.getReadStyleDao().getReadStyle().getScreenOpenTime());
    }
}
