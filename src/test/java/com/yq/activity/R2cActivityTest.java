/*
 * Follows the path a reader takes to buy a whole book: log in, open the book's details, tap read,
 * build the reader from the intent the details page started, then tap buy in the reader's menu.
 * Gold and bought chapter ids are read straight from the server's API before and after. The check
 * therefore covers what the server recorded, not only what the screen shows. The config fixes the
 * screen size and density the reader lays out its pages for.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.util.UserManager;
import com.yq.R;
import com.zalratec.task.SyncVipHelper;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.net.ApiService;
import app.net.BookService;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * A book sold whole is bought from the reader's buy button: the dialog prices it at its book price
 * (score times 100 gold), and buying takes that gold once and unlocks every chapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class R2cActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void wholeBookIsBoughtWithGold() throws Exception {
        // Login comes first because the purchase charges the signed-in account.
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").execute();
        waitFor(() -> UserManager.isLogin());
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "1007", "大唐风云", "test")).setup().get();
        TextView author = details.findViewById(R.id.act_book_details_author);
        // The author text filling in shows that the details have loaded, which the read button
        // needs.
        waitFor(() -> author.getText().length() > 0);
        details.findViewById(R.id.act_book_details_read).performClick();
        // The reader is built from the intent the read button started, so it gets the same extras.
        Intent open = shadowOf(details).getNextStartedActivity();
        BookReadingActivityNew reader = Robolectric.buildActivity(BookReadingActivityNew.class, open).setup().get();
        com.yq.core.wdiget.SimpleReaderView page = reader.findViewById(R.id.act_book_reading_layout);
        // The reader has a current page once its first content is laid out; only then is the buy
        // menu used.
        waitFor(() -> page.getCurPageInfo() != null);
        // Gold is read from the server before buying, so the decrease can be checked exactly.
        int gold = new ApiService().getUserAssets().getCoin();

        reader.findViewById(R.id.layout_reader_bottom_menu_buy).performClick();
        TextView price = reader.findViewById(R.id.act_signle_buy_buy_price_new_2);
        TextView buy = reader.findViewById(R.id.act_signle_buy_buy_btn_2);
        waitFor(() -> price.getText().length() > 0);
        // The dialog's price text and button label are checked before the purchase starts.
        assertEquals("90金币", price.getText().toString());
        assertEquals("立即购买", buy.getText().toString());
        buy.performClick();
        waitFor(() -> {
            try {
                // Querying while the purchase is still running may throw; a failure counts as not
                // done yet. Four ids means every chapter is unlocked.
                return new BookService().getBoughtChapterIds("1007", "10001", 0).size() == 4;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(4, new BookService().getBoughtChapterIds("1007", "10001", 0).size());
        // Exactly 90 fewer coins shows the book was charged once.
        assertEquals(gold - 90, new ApiService().getUserAssets().getCoin());
    }

    /**
     * Each round advances the main looper's clock by 100 ms, so delayed posts also run, then
     * sleeps 50 ms. There are up to 100 rounds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
