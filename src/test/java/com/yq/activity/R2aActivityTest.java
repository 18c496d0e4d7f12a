/*
 * Calls R2aActivity's static pricing helpers directly, with no server or activity, on books and
 * chapters built in the test. VIP state lives in the shared UserManager, so the test sets it and
 * then clears it back to null before the special-price cases.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;

import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.VipInfo;
import com.app.util.UserManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.GsonHolder;

/**
 * The price rules every purchase (chapter, batch, whole book) rests on: full price; a VIP pays
 * 80% rounded up, nothing for a VIP book; a special-price book costs its flat price per paid
 * chapter; a limited-free book costs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class R2aActivityTest {

    @Test
    public void pricesFollowVipOfferAndFreeRules() {
        Book2 book = new Book2();
        book.setBookScore(1.55f);
        OnlineChapterInfo paid = chapter(30);
        // Without VIP, a 30-coin chapter costs 30. A book score of 1.55 makes the whole-book price
        // 155.
        assertEquals(30, R2aActivity.getPayInfo(paid, 30, book).getPayNum());
        assertEquals(155, R2aActivity.getBuyInfo(book).getPayNum());

        UserManager.setVipInfo(GsonHolder.getGson().fromJson("{\"vipFreeTime\":3600}", VipInfo.class));
        // With VIP info set: 30 × 0.8 = 24 for the chapter and 155 × 0.8 = 124 for the book.
        assertEquals(24, R2aActivity.getPayInfo(paid, 30, book).getPayNum());
        assertEquals(124, R2aActivity.getBuyInfo(book).getPayNum());
        // The same VIP user pays 0 once the book itself is flagged as a VIP book.
        book.setVip(true);
        assertEquals(0, R2aActivity.getPayInfo(paid, 30, book).getPayNum());
        // Clearing the VIP info keeps it from changing the prices below and from carrying into
        // other tests in the run.
        UserManager.setVipInfo(null);

        Book2 offer = new Book2();
        offer.setBookTag(4);
        // A far-future end date keeps the offer in force.
        offer.setEndDate("2999-01-01");
        offer.setPreferentialChapterPrice(5);
        // Chapters cost 30, 0 and 20 coins. Two are paid, so the price is 2 × 5 = 10; the free
        // chapter adds nothing.
        assertEquals(10, R2aActivity.getPayInfo(Arrays.asList(paid, chapter(0), chapter(20)), 50, offer).getPayNum());

        // On the same book object, tag 3 makes the chapter free.
        offer.setBookTag(3);
        assertEquals(0, R2aActivity.getPayInfo(paid, 30, offer).getPayNum());
    }

    /**
     * Only the coin is set; nothing else on the chapter affects these prices.
     */
    private static OnlineChapterInfo chapter(int coin) {
        OnlineChapterInfo c = new OnlineChapterInfo();
        c.setCoin(coin);
        return c;
    }
}
