package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The book details screen, opened as the store lists open it (id, title, source), shows the book
 * the server stand-in has under that id, and its read button opens the book in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void showsTheBookOfTheIdAndReadsIt() throws Exception {
        Intent open = BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "1003", "都市最强医生", "test");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, open).setup().get();
        TextView author = details.findViewById(R.id.act_book_details_author);
        for (int i = 0; i < 500 && author.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("陈凡", author.getText().toString());
        assertEquals("都市最强医生", ((TextView) details.findViewById(R.id.act_book_details_title)).getText().toString());

        details.findViewById(R.id.act_book_details_read).performClick();
        Intent reader = shadowOf(details).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals(BookReadingActivityNew.class.getName(), reader.getComponent().getClassName());
    }
}
