/*
 * Opens the drawer from the shelf avatar, then clicks each user-centre row and header button,
 * checking the screen each one started. position finds a row by its UserCenterItem title. started
 * drains the queue of started intents, so each assertion sees only the newest one and earlier
 * clicks cannot leak into it.
 */
package com.yq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.model.UserCenterItem;
import com.yq.R;
import com.yq.activity.LoginActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.MessageCenterActivityNew;
import com.yq.activity.MyAccountActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.SettingActivity;
import com.yq.activity.WebViewActivity;
import com.yq.ah.NewAdapterItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.CdnUrlUtil;
import server.BookServer;

/** The shelf's avatar opens the side menu, which shows the user centre; each entry starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void menuEntriesStartTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs only tasks already due, which is enough for the drawer. No background loading
        // is waited for here.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fg_book_shelf_user_icon_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDrawerVisible());

        ListView list = main.findViewById(R.id.fg_user_center_list_view);
        // A LinkedHashMap keeps the insertion order, so rows are clicked in this order and a
        // failure names the first broken entry.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("消息中心", MessageCenterActivityNew.class);
        screens.put("我的阅读记录", MyReadingRecordActivity.class);
        screens.put("帮助与反馈", WebViewActivity.class);
        screens.put("设置", SettingActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            int pos = position(list, e.getKey());
            assertTrue(e.getKey(), pos >= 0);
            // A real row view from the adapter is passed, so a click listener that reads the view
            // gets one.
            list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
            assertEquals(e.getKey(), e.getValue().getName(), started(main).getComponent().getClassName());
        }
        main.findViewById(R.id.fg_usre_center_head_view_account_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.layout_user_center_header_tmp_user_login_tv).performClick();
        assertEquals(LoginActivityNew.class.getName(), started(main).getComponent().getClassName());
    }

    /**
     * Returns the last intent queued so far, or null when none was started, in which case the
     * caller's getComponent fails the test.
     */
    private static Intent started(MainActivity main) {
        Intent next;
        Intent last = null;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** The list position (header included) of the row with this title, or -1. */
    private static int position(ListView list, String title) {
        // The count includes list headers. Items that are not a NewAdapterItem holding a
        // UserCenterItem are skipped by the instanceof checks.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewAdapterItem && ((NewAdapterItem) item).getData() instanceof UserCenterItem
                    && title.equals(((UserCenterItem) ((NewAdapterItem) item).getData()).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
