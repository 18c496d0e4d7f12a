/*
 * Logs in, records the user's gold, opens the recharge page as if from the user centre, checks the
 * tiers the server sends and buys the first one. Payment never completes, so the test then checks
 * three things: the page's static paid flag stays false, the gold balance is unchanged, and
 * finishing the page gives RESULT_CANCELED. Server start and login come first, in that order, so
 * the page loads its tiers for a signed-in user.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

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

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The recharge page opened from the user centre shows the gold tiers the server configures; buying one creates the
 * order on the server and goes to the store, which (a stand-in here) takes no payment: the
 * recharge ends "not paid", no gold is added and the page closes without RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class R1ActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the local server on a free port and points the client at it before any page
        // loads.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void rechargeEndsNotPaid() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").execute();
        waitFor(() -> UserManager.isLogin());
        // Read before the page opens, so the final comparison would catch any gold the recharge
        // added.
        float gold = UserManager.getCurrentUser().getAndroidGoldNum();

        R1Activity page = Robolectric.buildActivity(R1Activity.class,
                R1Activity.createIntent(RuntimeEnvironment.getApplication(), "个人中心")).setup().get();
        GridView tiers = page.findViewById(R.id.act_goldcoin_recharge_lv);
        // The wait only needs some tiers. The exact count is asserted next, so a wrong count fails
        // on the assertion instead of on a silent timeout.
        waitFor(() -> tiers.getAdapter().getCount() > 0);
        assertEquals(3, tiers.getAdapter().getCount());
        // Tier 0 is the first grid cell. Its coin amount comes from the model wrapped by the
        // adapter item.
        assertEquals(7200, ((com.soltebex.pay.RecItem) ((com.yq.ah.NewAdapterItem<?, ?>) tiers.getAdapter().getItem(0)).getData()).getCoin());
        tiers.performItemClick(null, 0, 0);
        // The failure toast marks the end of the purchase flow, so the paid flag and gold are read
        // only after it.
        waitFor(() -> "Google支付失败,请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(R1Activity.isPaid());
        // A delta of 0 means the gold must be exactly unchanged.
        assertEquals(gold, UserManager.getCurrentUser().getAndroidGoldNum(), 0f);
        page.finish();
        // The failed purchase never set RESULT_OK, so finishing reports the activity default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /**
     * Polls the main looper up to 500 times with 10 ms sleeps. A timeout just returns.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
