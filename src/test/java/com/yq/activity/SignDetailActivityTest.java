/*
 * Each test logs in a user, reports 30 minutes of reading to the local server, opens the welfare
 * centre and finds a task row by its text. That list is a RecyclerView, which must be measured and
 * laid out by hand before it has child views. The first test follows the read task into the
 * welfare list and claims the reward twice, checking that gold rose by 20 only once. The second
 * follows the read-time task into the exchange page. Pages started from rows are taken from the
 * application's started-activity queue and built by class name.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.ReadTimeItem;
import com.app.util.UserManager;
import com.yq.R;
import com.zalratec.task.SyncVipHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.net.ApiService;
import app.net.BookService;
import app.net.CdnUrlUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;
import server.BookServer;

/**
 * The welfare centre lists the server's tasks; a task done (30 minutes read today) has its gold
 * taken once in the welfare list, and the read-time task opens the exchange of the week's reading
 * for coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void doneTaskRewardIsTakenOnce() throws Exception {
        View task = openTask("reader", "123456", "阅读30分钟");
        // Gold is read from the server before the claim, so the increase can be checked exactly.
        int gold = new ApiService().getUserAssets().getCoin();
        task.performClick();
        // The next started intent is taken from the application's shadow, and the activity is
        // built from its class name.
        NewcomerWelfareActivity welfare = (NewcomerWelfareActivity) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = welfare.findViewById(R.id.act_newcomer_welfare_lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        // Row 1 is the one claimed; the success toast ends the wait.
        list.performItemClick(null, 1, 1);
        waitFor(() -> "领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A second claim on the same row. After idling, the gold must still be up by only 20.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gold + 20, new ApiService().getUserAssets().getCoin());
    }

    @Test
    public void readTimeIsExchangedForCoupons() throws Exception {
        openTask("xiaomei", "abc123", "时长兑换代金券").performClick();
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity page = start(next[0]);
        TextView time = page.findViewById(R.id.act_read_time_ex_read_time_num);
        TextView done = page.findViewById(R.id.act_read_time_ex_ed_num);
        waitFor(() -> time.getText().length() > 0);
        // The 1800 seconds reported in openTask show here as 30 minutes.
        assertEquals("本周阅读时长 30 分钟", time.getText().toString());
        assertEquals("当前可兑换 10 代金券", ((TextView) page.findViewById(R.id.act_read_time_ex_num)).getText().toString());
        page.findViewById(R.id.act_read_time_ex_button).performClick();
        waitFor(() -> done.getText().toString().equals("本周已兑换 10 代金券"));
        TextView button = page.findViewById(R.id.act_read_time_ex_button);
        // After the exchange the button is disabled and shows the reading still needed.
        assertFalse(button.isEnabled());
        assertEquals("时长不足，还需阅读 30 分钟", button.getText().toString());
    }

    /** Signs in, reports 30 minutes read as the reader does, opens the welfare centre and finds the task's row. */
    private static View openTask(String name, String pwd, String title) throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), name, pwd, "test").execute();
        // The stored password must match the one given, so a login left over from the other test
        // cannot end the wait early.
        waitFor(() -> UserManager.isLogin() && pwd.equals(UserManager.getCurrentUser().getLgaxy()));
        // Reports 1800 seconds read for book 1001, as the reader would.
        new BookService().uploadReadLog("t", Collections.singletonList(new ReadTimeItem("1001", 1800, "")));
        SignDetailActivity page = Robolectric.buildActivity(SignDetailActivity.class, SignDetailActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The pull-to-refresh layout's content view is the RecyclerView.
        RecyclerView list = (RecyclerView) ((PtrFrameLayout) page.findViewById(R.id.act_sign_detail_ptr)).getContentView();
        View[] row = new View[1];
        waitFor(() -> {
            // Without a size the RecyclerView makes no children. A 480 × 20000 px frame is tall
            // enough to bind every row in one pass, and it is redone on each poll as data arrives.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 20000);
            // Stops at the first row that holds the title.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (holds(list.getChildAt(i), title)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Depth-first search for a TextView whose text exactly equals the given text. Any other leaf
     * view skips the loop and gives false.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls the main looper up to 500 times with 10 ms sleeps. A timeout returns quietly.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
