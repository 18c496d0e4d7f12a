/*
 * Signs in against a local book server, opens the VIP page, checks the offer list built from the
 * server's VIP data, then taps an offer and checks that the payment fails and the user stays
 * non-VIP. The server is started once for the class, and its URL reaches the app through a system
 * property, so every network call goes to it. Login has to finish before the page is built.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.app.model.VipRechargeItem;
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
 * The VIP page lists the server's VIP cards as offers, priced from its data; buying one goes to
 * the store, which takes no payment here, so the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The returned URL is set before any activity is
        // built, so the client reads it from the start.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void offersListedAndNotPaid() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").execute();
        // The helper logs in off the main thread. Waiting here keeps the page from loading its
        // offers before the user is known.
        waitFor(() -> UserManager.isLogin());
        OpenVipActivity page = Robolectric.buildActivity(OpenVipActivity.class,
                OpenVipActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        ListView offers = page.findViewById(R.id.act_open_vip_lv);
        waitFor(() -> offers.getAdapter().getCount() == 3);
        // Position 1 is the second of the three cards. The adapter wraps each card, so the model
        // is reached through getData.
        VipRechargeItem quarter = (VipRechargeItem) ((com.yq.ah.NewAdapterItem<?, ?>) offers.getAdapter().getItem(1)).getData();
        assertEquals("季卡", quarter.getLevelName());
        assertEquals(45, (int) quarter.getOldPrice());

        // A null view still runs the list's item click listener for position 1.
        offers.performItemClick(null, 1, 1);
        waitFor(() -> "Google支付失败,请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Google支付失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.isNotVip());
    }

    /**
     * Idles the main looper and sleeps 10 ms, up to 500 times. On timeout it returns quietly, so
     * the assertion that follows is what reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
