/*
 * Opens MainActivity on tab 1 against the local book server and waits for a book title to appear.
 * It then clicks the first cover in that title's row and checks that the details screen started
 * with the book's id. A second test fills HotRecyclerViewAdapter straight from a five-book block
 * parsed with Gson. It binds one holder to two rows in turn, to check that the short second row
 * hides the slot the first row had filled. waitForText and find search the whole view tree for a
 * view showing a given text.
 */
package com.yq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.JXModel;
import com.google.gson.Gson;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.MainActivity;
import com.yq.adapter.HotRecyclerViewAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.holder.HotRecyclerViewHolderBase;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * MainActivity opened on its 精选 tab shows the channel's book blocks as the server stand-in
 * computes them, and a cover opens that book's details.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCityFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void cityTabShowsTheServersBlocksAndACoverOpensTheBook() throws Exception {
        // Index 1 in createIntent selects the tab whose channel blocks are checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TextView title = waitForText(main.getWindow().getDecorView(), "青云修仙录");
        assertNotNull("the first block's first book is shown", title);

        View row = (View) title.getParent();
        // Walks up from the title until an ancestor contains item_hot_0_iv_1, the first cover of
        // the row the title sits in.
        while (row.findViewById(R.id.item_hot_0_iv_1) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_hot_0_iv_1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), started.getComponent().getClassName());
        // 1001 is the id the details screen must get for the first cover of that row.
        assertEquals("1001", started.getStringExtra("book_id"));
    }

    @Test
    public void aBlocksShortLastRowShowsNoBookOfTheRowItsViewShowedBefore() {
        // A block of five books, as the server sends it: a row of three and a row of two.
        JXModel model = new Gson().fromJson("{\"bookTags\":[{\"name\":\"新书\",\"books\":["
                + "{\"bookID\":\"1\",\"bookTitle\":\"书一\"},{\"bookID\":\"2\",\"bookTitle\":\"书二\"},"
                + "{\"bookID\":\"3\",\"bookTitle\":\"书三\"},{\"bookID\":\"4\",\"bookTitle\":\"书四\"},"
                + "{\"bookID\":\"5\",\"bookTitle\":\"书五\"}]}]}", JXModel.class);
        HotRecyclerViewAdapter adapter = new HotRecyclerViewAdapter(RuntimeEnvironment.getApplication());
        // fillRows splits the block into rows of three; the test binds position 1 as the row of
        // books 1 to 3 and position 2 as the row of books 4 and 5.
        BookCityFragmentChild.fillRows(adapter, model, null);

        // The list reuses the view of the row of three for the row of two, as it does on a scroll.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // The list is set up the way the fragment sets up its own before it is used as the
        // holder's parent.
        BookCityFragmentChild.setupRecyclerView(list);
        HotRecyclerViewHolderBase holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        // Binding the same holder to position 2 after position 1 repeats what the list does on a
        // scroll. The second slot then shows 书五, and the third slot, which showed 书三 before, must
        // be hidden.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("书五", ((TextView) holder.itemView.findViewById(R.id.item_hot_0_title_2)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_hot_0_title_3).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_hot_0_iv_3).getVisibility());
    }

    /** Runs the main looper while background loads finish, until a view shows the text. */
    static TextView waitForText(View root, String text) throws InterruptedException {
        // Up to 500 rounds of idling with 10 ms sleeps, about five seconds, checking after each
        // idle; null on timeout lets the caller's assertNotNull report it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static TextView find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text with the same
        // characters also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The search is depth-first in child order, so the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
