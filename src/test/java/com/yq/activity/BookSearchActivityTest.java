/*
 * Drives BookSearchActivity through opening, a typed search and clearing the history, against a
 * local BookServer. It reads the activity's own fields hotKeyGrid, resultAdapter, historyAdapter
 * and clearHistoryButton to check state. The fixed screen size comes from the class's qualifiers.
 * Waiting is done by idle, which advances the main looper's clock and sleeps so network replies
 * can arrive.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import bookdetail.BookItem;
import com.yq.R;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * Search against the server stand-in: hot words show on opening; a typed word finds its books,
 * which the list draws, and goes into the history; the history is cleared after the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server address is set before any activity is built, once for the class.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void hotWordsShowATypedWordFindsBooksAndHistoryClears() throws Exception {
        Intent intent = BookSearchActivity.createIntent(RuntimeEnvironment.getApplication());
        BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class, intent).setup().get();
        // 30 rounds advance the looper by 3 s of simulated time, with 1.5 s of real sleep, for the
        // hot words to arrive.
        idle(30);
        assertTrue("hot words", search.hotKeyGrid.getAdapter().getCount() > 0);

        ((EditText) search.findViewById(R.id.layout_actionbar_search_txt_new)).setText("修仙");
        // The word is typed into the field before the search icon is tapped, so the search reads
        // it.
        search.findViewById(R.id.layout_actionbar_search_iv).performClick();
        idle(30);
        boolean found = false;
        // Result rows can hold kinds of data other than books; the |= turns the loop into an
        // any-match over BookItem data.
        for (int i = 0; i < search.resultAdapter.getCount(); i++) {
            found |= search.resultAdapter.getItem(i).getData() instanceof BookItem;
        }
        assertTrue("a book is found", found);
        // Exactly one entry is expected, the word just searched, which relies on the history being
        // empty when the test starts.
        assertEquals(1, search.historyAdapter.getCount());

        search.clearHistoryButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5);
        assertEquals(0, search.historyAdapter.getCount());
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Each round moves the main looper's clock forward 100 ms and then sleeps 50 ms of
            // real time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
