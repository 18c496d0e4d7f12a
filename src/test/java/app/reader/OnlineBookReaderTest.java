/*
 * One Robolectric scenario runs an online book through OnLineReadHelper and SimpleReaderView. The
 * helper sizes the book from the server's chapter list and caches that list under PathUtil. The
 * view lays out a page and turns pages until the read record moves to the second chapter. Chapter
 * statuses are checked last. Directories and the font theme list are prepared first.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.model.Book2;
import com.app.util.PathUtil;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.task.online.TaskStatus;
import com.zalratec.task.FontThemeLoadTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * An online book from the server stand-in: its chapter list and texts are fetched and cached, the
 * page view shows page 1 and turns on into chapter 2, and a priced chapter that is not bought
 * is not fetched without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBookReaderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void onlineBookPagesIntoTheNextChapterAndStopsBeforeALockedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PathUtil.createDirs();
        FontThemeLoadTask.initThemeList();
        Book2 book = new Book2();
        book.setBookID("1002");
        book.setBookTitle("在线书");
        book.setBookFormat("online");
        OnLineReadHelper helper = new OnLineReadHelper(context, new ReaderStyle(), ReadRecord.create("1002"), book);
        helper.initSizes();
        // initSizes fetches the chapter list: book 1002 has four chapters, and the list file must
        // now exist on disk.
        assertEquals(4, helper.getChapterCount());
        assertTrue(new File(PathUtil.getChapterListPath("1002")).exists());

        SimpleReaderView view = new SimpleReaderView(context);
        // A fixed 1080 by 1920 layout gives the same page size on every run.
        view.layout(0, 0, 1080, 1920);
        view.setHelper(helper);
        view.loadCurPageInfoByFirst("test");
        // Running the queued main-thread work lets the first page finish loading before its text
        // is read.
        ShadowLooper.idleMainLooper();
        assertFalse(view.getCurPageInfo().getContentText().trim().isEmpty());
        // Pages are turned while the record is still at chapter index 0, capped at 100 turns so a
        // chapter that never ends fails instead of hanging. Every turn must succeed.
        for (int i = 0; i < 100 && helper.getReaderRecord().getChapterIndex() == 0; i++) {
            assertTrue(view.turnNext());
        }
        assertEquals(1, helper.getReaderRecord().getChapterIndex());
        assertFalse(view.getCurPageInfo().getContentText().trim().isEmpty());

        // Chapter index 1 was fetched during paging. Index 2, the priced chapter, is reported as
        // not bought instead of being fetched.
        assertEquals(TaskStatus.STATUS_OK, helper.getChapterStatus(1));
        assertEquals(TaskStatus.STATUS_NOT_AUTO_BUY, helper.getChapterStatus(2));
    }
}
