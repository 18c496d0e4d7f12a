/*
 * Runs the tip flow end to end against a local BookServer whose address is put in a system
 * property before the test runs. The test signs in with SyncVipHelper, reads the gold balance from
 * the server, then opens the tip screen for book 1001 and taps the first gift. It checks the
 * header text and both the server's and the cached user's balance, then opens the records screen
 * and checks it. Every asynchronous step is awaited with waitFor, which runs the main looper until
 * a condition holds.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.util.UserManager;
import com.yq.R;
import com.zalratec.task.SyncVipHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiService;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The tip screen lists the server's gifts; tipping one takes its gold, the header counts the
 * tipper, and the book's tip records list the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingRewardActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The address BookServer.start returns becomes the property under
        // CdnUrlUtil.SERVER_URL_PROPERTY. It is set once, before the test builds any screen or
        // ApiService.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void giftIsTippedAndListed() throws Exception {
        // execute() returns before the sign-in is known to be done, so the next line polls
        // UserManager.isLogin.
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").execute();
        waitFor(() -> UserManager.isLogin());
        // This balance is read before any tip and is the base of the later gold - 10 checks. For
        // example, 500 before the tip must become 490 after it.
        int gold = new ApiService().getUserAssets().getCoin();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookReadingRewardActivity.class)
                .putExtra("bookId", "1001").putExtra("bookName", "青云修仙录");
        BookReadingRewardActivity page = Robolectric.buildActivity(BookReadingRewardActivity.class, open).setup().get();
        RecyclerView gifts = page.findViewById(R.id.act_br_reward_list);
        // The gift list fills asynchronously; the three gifts are the ones the server sends.
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 3);
        // A RecyclerView creates its child rows only in a layout pass, so without this measure and
        // layout at 480 by 2000, getChildAt(0) would be null.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 480, 2000);
        gifts.getChildAt(0).performClick();
        TextView tippers = page.findViewById(R.id.header_br_reward_total_user_tv);
        waitFor(() -> "等1人打赏".equals(tippers.getText().toString()));
        // waitFor never fails on timeout, so this assert is what reports a wrong header text.
        assertEquals("等1人打赏", tippers.getText().toString());
        assertEquals(gold - 10, new ApiService().getUserAssets().getCoin());
        // The cached user's gold must match exactly, with a delta of 0, so the screen must have
        // updated the local user as well as the server.
        assertEquals(gold - 10, UserManager.getCurrentUser().getAndroidGoldNum(), 0f);

        page.findViewById(R.id.header_reward_has_data).performClick();
        // The tap only records the start of the records screen, so the test builds that screen
        // itself from the recorded intent.
        Intent records = shadowOf(page).getNextStartedActivity();
        BookReadingRewardRecordActivity list = Robolectric.buildActivity(BookReadingRewardRecordActivity.class, records).setup().get();
        waitFor(() -> list.findViewById(R.id.item_award_gift_name) != null);
        assertEquals("鲜花", ((TextView) list.findViewById(R.id.item_award_gift_name)).getText().toString());
    }

    /**
     * Runs up to 300 rounds of idling the main looper and sleeping 10 ms, about 3 s. The condition
     * is tested before each round, so nothing runs if it already holds. It returns silently when
     * the rounds run out.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
