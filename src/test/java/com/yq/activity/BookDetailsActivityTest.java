/*
 * Opens the details screen for book 1003 the way store lists do and waits until the author field
 * fills from the server. The first test checks the shown author and title, then that the read
 * button starts BookReadingActivityNew. The second test draws the whole window into a bitmap using
 * native graphics. For the cover, add-to-shelf and read controls, it checks each is visible, has a
 * drawable or text, and differs at its centre pixel from the page background. Finally it taps
 * add-to-shelf and waits for the confirmation toast.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The book details screen, opened as the store lists open it (id, title, source), shows the book
 * the server stand-in has under that id, and its read button opens the book in the reader; its
 * bound controls are drawn with a word or a shape a user can find and tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Adding to the shelf is the only write, and it does not affect the other test, so one
        // server serves the class.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void showsTheBookOfTheIdAndReadsIt() throws Exception {
        BookDetailsActivity details = open();
        TextView author = details.findViewById(R.id.act_book_details_author);
        assertEquals("陈凡", author.getText().toString());
        assertEquals("都市最强医生", ((TextView) details.findViewById(R.id.act_book_details_title)).getText().toString());

        details.findViewById(R.id.act_book_details_read).performClick();
        Intent reader = shadowOf(details).getNextStartedActivity();
        // The read button must start an activity, and the next assertion names which one.
        assertNotNull(reader);
        assertEquals(BookReadingActivityNew.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boundControlsAreDrawnWithAWordOrAShapeAndTapped() throws Exception {
        BookDetailsActivity details = open();
        // Real pixel colours exist only under GraphicsMode NATIVE; without it the bitmap could not
        // tell controls from the page.
        View screen = details.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        details.findViewById(R.id.act_book_details_desc).getLocationInWindow(at);
        // The pixel in the window's rightmost column, at the description's top row, is taken as
        // the page background to compare against.
        int page = drawn.getPixel(screen.getWidth() - 1, at[1]);
        for (int id : new int[]{R.id.act_book_details_cover, R.id.act_book_details_add_shelf, R.id.act_book_details_read}) {
            View v = details.findViewById(id);
            String name = details.getResources().getResourceEntryName(id);
            assertTrue(name + " shows", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " has a word or a shape", v instanceof ImageView
                    ? ((ImageView) v).getDrawable() != null : ((TextView) v).getText().length() > 0);
            v.getLocationInWindow(at);
            // The sample is taken at the centre of the control; matching the background colour
            // there means it is drawn invisibly.
            assertNotEquals(name + " is drawn apart from the page", page,
                    drawn.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
        }
        details.findViewById(R.id.act_book_details_add_shelf).performClick();
        // Adding to the shelf goes through the server, so the toast is awaited for up to 500
        // rounds of 10 ms.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("已加入书架！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the details of book 1003 as the store lists do and waits until the book shows. */
    private static BookDetailsActivity open() throws InterruptedException {
        // The "test" source and the title are passed as the store lists pass them; only the id
        // selects the book.
        Intent open = BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "1003", "都市最强医生", "test");
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, open).setup().get();
        TextView author = details.findViewById(R.id.act_book_details_author);
        // An empty author field means the server's answer has not yet been applied.
        for (int i = 0; i < 500 && author.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return details;
    }
}
