package com.yq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.UserCenterItem;
import com.yq.R;
import com.yq.activity.LoginActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.MessageCenterActivityNew;
import com.yq.activity.MyAccountActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.SelectPreferenceCardActivity;
import com.yq.activity.SettingActivity;
import com.yq.activity.WebViewActivity;
import com.yq.ah.NewAdapterItem;
import com.zalratec.task.SyncVipHelper;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fg_book_shelf_user_icon_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isDrawerVisible());

        ListView list = main.findViewById(R.id.fg_user_center_list_view);
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("消息中心", MessageCenterActivityNew.class);
        screens.put("我的阅读记录", MyReadingRecordActivity.class);
        screens.put("帮助与反馈", WebViewActivity.class);
        screens.put("设置", SettingActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            int pos = position(list, e.getKey());
            assertTrue(e.getKey(), pos >= 0);
            list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
            assertEquals(e.getKey(), e.getValue().getName(), started(main).getComponent().getClassName());
        }
        main.findViewById(R.id.fg_usre_center_head_view_account_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.layout_user_center_header_tmp_user_login_tv).performClick();
        assertEquals(LoginActivityNew.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void preferenceCardStaysOpenWhenTheCategoriesAreNotSaved() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").login();
        SelectPreferenceCardActivity card = Robolectric.buildActivity(SelectPreferenceCardActivity.class,
                SelectPreferenceCardActivity.createIntent(RuntimeEnvironment.getApplication(), "个人中心")).setup().get();
        RecyclerView cats = card.findViewById(R.id.pf_rcv);
        List<String> names = Arrays.asList("都市小说", "玄幻魔幻", "热血爽文");
        for (int p = 0; p < cats.getAdapter().getItemCount(); p++) {
            cats.scrollToPosition(p);
            cats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cats.layout(0, 0, 480, 800);
            TextView name = cats.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.cat_name);
            if (name != null && names.contains(name.getText().toString())) {
                name.performClick();
            }
        }
        TextView save = card.findViewById(R.id.bottom_btn);
        assertEquals("保存并进入书城", save.getText().toString());
        // The network is down while the choice is saved.
        String server = System.getProperty(CdnUrlUtil.SERVER_URL_PROPERTY);
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closed + "/");
        try {
            save.performClick();
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Dialog progress = ShadowDialog.getLatestDialog();
                if (progress != null && !progress.isShowing()) {
                    break;
                }
                Thread.sleep(10);
            }
        } finally {
            System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, server);
        }
        assertFalse(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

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
