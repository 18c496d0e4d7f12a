package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.model.Book;
import com.app.util.PathUtil;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.yq.R;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.task.OpenInBookImportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.net.CdnUrlUtil;

import server.BookServer;

/**
 * The reader's central job: a txt file imported into the shelf opens in the reading screen as the
 * shelf opens it, shows page 1, turns to page 2 by a tap on the right, and the position saved on
 * leaving is where the book opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookReadingActivityNewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void importedTxtOpensTurnsPageAndReopensAtSavedPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        PathUtil.createDirs();
        StringBuilder sb = new StringBuilder("第一章 出门\n");
        for (int i = 0; sb.length() < 6000; i++) {
            sb.append("　　第").append(i).append("段，他们在山下的小村子里读书写字，日子一天天过去。\n");
        }
        sb.append("第二章 回家\n　　傍晚时分他回到家里。\n");
        File file = new File(app.getFilesDir(), "山村故事.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes("UTF-8"));
        }
        final AtomicReference<Book> imported = new AtomicReference<>();
        new OpenInBookImportTask(app, file) {
            @Override
            protected void onSuccess(Book book) throws Exception {
                imported.set(book);
            }
        }.execute();
        for (int i = 0; i < 50 && imported.get() == null; i++) {
            idle();
        }
        Book book = imported.get();
        assertNotNull("the txt is imported", book);

        ActivityController<BookReadingActivityNew> reading = open(book);
        BookReadingActivityNew activity = reading.get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        PageInfo first = view.getCurPageInfo();
        assertNotNull("page 1 shows", first);
        assertTrue(first.getContentText(), first.getContentText().contains("他们在山下的小村子里读书写字"));
        assertEquals(0, view.getCurrentReaderRecord().getChapterIndex());

        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() - 20;
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        String second = view.getCurPageInfo().getContentText();
        assertNotEquals(first.getContentText(), second);

        // Leaving the screen saves the position.
        reading.pause().stop().destroy();
        ReadRecord saved = ReadRecordDao.getReadRecordDao().getReadRecord(book.getBookID());
        assertNotNull("the position is saved", saved);
        assertEquals(0, saved.getChapterIndex());

        BookReadingActivityNew again = open(book).get();
        SimpleReaderView view2 = (SimpleReaderView) again.findViewById(R.id.act_book_reading_layout);
        assertEquals(second, view2.getCurPageInfo().getContentText());
    }

    /** Opens the book as the shelf does and lets the open task finish. */
    private static ActivityController<BookReadingActivityNew> open(Book book) throws InterruptedException {
        ActivityController<BookReadingActivityNew> c = Robolectric.buildActivity(BookReadingActivityNew.class,
                BookReadingActivityNew.createIntentForBook(RuntimeEnvironment.getApplication(), book)).setup();
        SimpleReaderView view = (SimpleReaderView) c.get().findViewById(R.id.act_book_reading_layout);
        for (int i = 0; i < 100 && view.getCurPageInfo() == null; i++) {
            idle();
        }
        // The open task's end also posts the screen's own taps (back, then on); let them run.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        return c;
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(100);
    }
}
