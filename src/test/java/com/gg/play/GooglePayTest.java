/*
 * Calls PayUtil.getSXPayByGoogle twice on one activity. The first call sets up billing with
 * nothing owned; the second runs after an owned purchase is added to InAppBillingService, and that
 * purchase is reported through InventoryListener.onQuery as a map. Queued work runs by advancing
 * Robolectric's main looper and then polling with short sleeps, since callbacks can arrive from
 * other threads. Finally a purchase is started on the returned SXPay, and it must report failure
 * only.
 */
package com.gg.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.gg.play.retry.Step1Callable;
import com.gg.play.util.Purchase;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayListener;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.soltebex.pay.order.GoogleOrderInfo;
import com.soltebex.pay.retry.MyHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A Google Play recharge goes through PayUtil's GooglePay and the app's billing helper: with no
 * store a purchase ends "not paid", and a purchase the store still holds unconsumed is handed to
 * the app with its order id, so the recovery job can credit it, also when another screen set up
 * the store first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePayTest {

    /**
     * A new activity is built for each test and used for every billing call.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The retry helper is process-wide: a query an earlier test's screen queued, whose looper
        // was reset before it ran, is forgotten.
        MyHelper.get().removeById(new Step1Callable("查询未消费的订单", 0, null, null, null));
    }

    @After
    public void tearDown() {
        // Clears what this test added to the billing service, so no owned purchase carries over
        // into another test.
        InAppBillingService.connect(activity).clear();
    }

    @Test
    public void rechargeEndsNotPaidAndAnOwnedPurchaseIsRecovered() throws Exception {
        // Another screen sets up the store first; its query finishes with nothing owned.
        final List<Integer> first = new ArrayList<>();
        // The other arguments are null; this listener only records completion codes.
        PayUtil.getSXPayByGoogle(activity, null, new InventoryListener() {
            @Override
            public void onQuery(Object inventory) {
            }

            @Override
            public void onQueryCompleted(int code, Object inventory) {
                first.add(code);
            }
        }, null);
        // Advances 5 s for the queue's wait, then polls up to 200 times at 10 ms, about 2 s,
        // idling the looper until the completion arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 200 && first.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, first.size());

        // The token is given both inside the purchase JSON and as a separate argument.
        InAppBillingService.connect(activity).addOwnedPurchase("{\"orderId\":\"GPA.1\","
                + "\"productId\":\"sm_xs_coin_7200\",\"developerPayload\":\"order-7\","
                + "\"purchaseToken\":\"tok-7\"}", "tok-7");

        final List<Object> owned = new ArrayList<>();
        final List<Integer> completed = new ArrayList<>();
        SXPay pay = PayUtil.getSXPayByGoogle(activity, null, new InventoryListener() {
            @Override
            public void onQuery(Object inventory) {
                owned.add(inventory);
            }

            @Override
            public void onQueryCompleted(int code, Object inventory) {
                completed.add(code);
            }
        }, null);

        // The owned-purchase query runs from the retry queue after its first 5 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 200 && completed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, completed.size());
        // The query completes once with code 1 and reports the owned purchase exactly once.
        assertEquals(1, (int) completed.get(0));
        assertEquals(1, owned.size());
        Map<?, ?> found = (Map<?, ?>) owned.get(0);
        // OrderId carries the developerPayload "order-7", not the store's orderId "GPA.1", and the
        // Purchase's task id is that same payload.
        assertEquals("order-7", found.get("OrderId"));
        assertEquals("tok-7", found.get("Token"));
        assertEquals("sm_xs_coin_7200", found.get("ProductId"));
        assertEquals("order-7", ((Purchase) found.get("Purchase")).getTaskId());

        final List<Object> paid = new ArrayList<>();
        final List<Object> failed = new ArrayList<>();
        // The listener is set after creation and collects success and failure messages separately.
        pay.setListener(new PayListener() {
            @Override
            public void onPaySuc(Object msg) {
                paid.add(msg);
            }

            @Override
            public void onPayFail(Object msg) {
                failed.add(msg);
            }
        });
        GoogleOrderInfo order = new GoogleOrderInfo();
        order.setPayload("order-8");
        order.setProductId("sm_xs_coin_5400");
        // The order has a new payload and product; the purchase must end with exactly one
        // onPayFail and no success.
        pay.startPay(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isEmpty());
        assertEquals(1, failed.size());
    }
}
