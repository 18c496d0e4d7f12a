package com.yq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TextView title = waitForText(main.getWindow().getDecorView(), "青云修仙录");
        assertNotNull("the first block's first book is shown", title);

        View row = (View) title.getParent();
        while (row.findViewById(R.id.item_hot_0_iv_1) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_hot_0_iv_1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("book_id"));
    }

    /** Runs the main looper while background loads finish, until a view shows the text. */
    static TextView waitForText(View root, String text) throws InterruptedException {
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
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
