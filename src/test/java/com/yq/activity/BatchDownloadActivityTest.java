/*
 * Opens the batch download screen for book 1002 against a BookServer, using the same intent the
 * reader builds. It runs the main looper until the adapter has filled from the server's answer. It
 * then checks the grouping: a single group whose end title is "4", holding four chapters. It also
 * checks that the second child is marked as current and that its group is expanded.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.app.model.BatchDownloadGroup;
import com.app.model.Book2;
import com.yq.R;
import com.yq.adapter.BatchDownloadAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.holder.BatchDownloadChildStatus;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The reader's batch download page lists the book's chapters from the server, grouped by fifty,
 * with the chapter being read marked and its group open.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class is enough because this test only reads from it; the URL
        // it returns reaches the app's network code through this system property.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void listsTheChaptersOfTheBookFromTheServer() throws Exception {
        Book2 book = new Book2();
        book.setBookID("1002");
        BatchDownloadActivity page = Robolectric.buildActivity(BatchDownloadActivity.class,
                BatchDownloadActivity.createIntent(RuntimeEnvironment.getApplication(), book, 1)).setup().get();
        ExpandableListView list = page.findViewById(R.id.act_batch_download_elv);
        BatchDownloadAdapter adapter = (BatchDownloadAdapter) list.getExpandableListAdapter();
        // The chapter list loads off the main thread and posts back, so the loop idles the looper
        // and sleeps for at most 300 rounds of 10 ms until a group appears.
        for (int i = 0; i < 300 && adapter.getGroupCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, adapter.getGroupCount());
        BatchDownloadGroup group = adapter.getGroup(0).getData();
        // Four chapters are fewer than one group of fifty holds, so all of them land in group 0,
        // whose end title is the last chapter's.
        assertEquals("4", group.getEndTitle());
        assertEquals(4, adapter.getChildrenCount(0));
        BatchDownloadChildStatus current = adapter.getChild(0, 1).getState();
        assertTrue(current.isCurrentChpater());
        assertTrue(list.isGroupExpanded(0));
    }
}
