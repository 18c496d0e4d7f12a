/*
 * Runs whole activities under Robolectric and asserts only on what the shelf lays out on screen.
 * Every test advances time through run, which alternates idling the main looper with real sleeps,
 * so both posted UI work and background threads make progress before an assertion. Shelf entries
 * are found by walking the decor view with cells and cell, which match the title view inside a
 * RecyclerView row. startFromLauncher follows the chain of screens that each one starts until
 * MainActivity appears. The server URL property is set once for the class, before any activity is
 * built.
 */
package com.yq.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.FileItem;
import com.core.sk.ui.adapter.AdapterItem2;
import com.pelvivik.core.ReadRecord;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.FileBrowserActivity;
import com.yq.activity.GuideActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.OpenInActivity;
import com.yq.activity.PreferenceChoiceActivityNew;
import com.zalratec.db.BookDao;
import com.zalratec.db.DBHelper;
import com.zalratec.task.ReadRecordAllListLoadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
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
import roboguice.RoboGuice;
import server.BookServer;

/**
 * The shelf as a user meets it: the first start from the launcher shows one group of the built-in
 * books, and a second start adds none and, a week on, drops those never read; a txt imported
 * through the shelf menu and a book added on its details page show on the open shelf; tapping
 * each opens it in the reader; a VIEW of a txt file from another app opens it through OpenInActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BookShelfFragmentTest {

    /**
     * Used to grant permissions, resolve the launch and VIEW intents, read the latest popup and
     * build the details-page intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // This sits in a static @BeforeClass because the property must hold before the first
        // activity of any test in this class is built.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    /**
     * Each test starts and ends with no read records, as a new install does: neither in the
     * database, which outlives a test here, nor in the shelf's cache of them.
     */
    @Before
    @After
    public void forgetReadRecords() throws Exception {
        // Both stores are cleared. Clearing only the table would leave records in the static map,
        // and a later shelf load in another test could still see them.
        DBHelper.getDBHelperInstance().clearTable(ReadRecord.class);
        ReadRecordAllListLoadTask.getRecordMap().clear();
    }

    @Test
    public void importedAndAddedBooksShowOnTheShelfAndOpenInTheReader() throws Exception {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so the loop below can pause and restart the shelf around the reader.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Thirty rounds give about three seconds of looper time and real time for the first start
        // to load its books.
        run(30);
        assertNotNull("the first start's group of built-in books", cell(main, "书城"));

        // The sort button opens one popup, and its import entry opens a second. latestPopup reads
        // the newest window each time, so these clicks must come in this order.
        main.findViewById(R.id.fg_book_shelf_sort_list).performClick();
        latestPopup().findViewById(R.id.popup_book_sort_tv_sort_import_book).performClick();
        latestPopup().findViewById(R.id.popup_book_shelf_add_import_local).performClick();
        // getNextStartedActivity removes the intent from the queue. It is read once here and
        // reused to build the browser with the same extras.
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // The file is written before the browser is built, so the browser's listing includes it.
        File txt = write("三体.txt", "第一章 科学边界\n汪淼觉得来找他的这四个人是一个奇怪的组合。");
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, browse).setup().get();
        ListView list = browser.findViewById(R.id.act_file_browser_lv);
        // A row is clicked only when its FileItem's File equals the written one, so other files in
        // storage stay unselected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileItem) ((AdapterItem2<?, ?>) list.getAdapter().getItem(i)).getData()).getFile().equals(txt)) {
                list.performItemClick(null, i, i);
            }
        }
        // The import gets thirty rounds to finish before the browser is closed.
        browser.findViewById(R.id.act_file_browser_import_btn).performClick();
        run(30);
        browser.finish();

        // The details page loads book "1005" from the server. The waits on either side of the add
        // click let the page load and the save finish.
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                BookDetailsActivity.createIntent(app, "1005", "星光下的约定", "test")).setup().get();
        run(20);
        details.findViewById(R.id.act_book_details_add_shelf).performClick();
        run(20);
        details.finish();
        // The short wait after finish lets the shelf refresh before its cells are searched.
        run(10);

        // When a title has no cell, cell returns null and the click throws, so each title must be
        // on the shelf.
        for (String title : new String[]{"星光下的约定", "三体"}) {
            cell(main, title).performClick();
            run(20);
            // The reader intent is taken from the main activity's queue, so it must be the shelf
            // that started it.
            Intent read = shadowOf(main).getNextStartedActivity();
            assertEquals(BookReadingActivityNew.class.getName(), read.getComponent().getClassName());
            // The reader covers the shelf and is closed again, as on a device.
            controller.pause().stop();
            Robolectric.buildActivity(BookReadingActivityNew.class, read).setup().get().finish();
            // Restarting and resuming brings the shelf back to the front, so it reloads before the
            // next title is searched.
            controller.restart().start().resume();
            run(10);
        }
    }

    @Test
    public void theFirstStartMakesOneGroupOfBuiltInBooksAndAWeekOnTheUnreadOnesGo() throws Exception {
        // Each call goes through the full launcher chain, so this first call runs the first-start
        // path on an empty shelf.
        MainActivity main = startFromLauncher();
        // Exactly one "书城" cell shows that the built-in books form a single group.
        assertEquals(1, cells(main.getWindow().getDecorView(), "书城", new ArrayList<View>()).size());
        // The DAO comes from the activity's RoboGuice injector, so it reads the same database the
        // shelf writes.
        BookDao books = RoboGuice.getInjector(main).getInstance(BookDao.class);
        // The ids are compared as sets because the order of getBookIdListByBuildIn is not
        // asserted.
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "1003")), new HashSet<>(books.getBookIdListByBuildIn()));
        // Opening the group lays out its members as cells, which the checks below look for.
        cell(main, "书城").performClick();
        run(10);
        // The stand-in's built-in books (GetBuiltInBook) are the group's books.
        for (String title : new String[]{"青云修仙录", "万古剑帝", "都市最强医生"}) {
            assertNotNull(title, cell(main, title));
        }
        // Only this built-in book is opened in the reader, so it is the one with a read record
        // when the later start cleans up.
        cell(main, "万古剑帝").performClick();
        run(10);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(BookReadingActivityNew.class.getName(), read.getComponent().getClassName());
        ActivityController<BookReadingActivityNew> reader = Robolectric.buildActivity(BookReadingActivityNew.class, read).setup();
        run(20);
        // The reader is paused, stopped and destroyed, as when the user leaves it, before the
        // store book is added.
        reader.pause().stop().destroy();
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                BookDetailsActivity.createIntent(app, "1005", "星光下的约定", "test")).setup().get();
        run(20);
        details.findViewById(R.id.act_book_details_add_shelf).performClick();
        run(20);
        details.finish();
        // Eight days on: every book on the shelf was downloaded more than seven days ago.
        for (Book2 book : books.<Book2>getBookListByIds(new ArrayList<>(books.getAllBookIdMap().keySet()))) {
            // 8 × 86,400,000 ms is 691,200,000 ms, eight days back. saveBook writes each changed
            // time to the database, which the second start reads.
            book.setDownloadTime(System.currentTimeMillis() - 8 * 86400000L);
            books.saveBook(book);
        }

        // A second start from the launcher runs the start-up logic again on a shelf that is no
        // longer empty.
        main = startFromLauncher();
        // Still one "书城" cell, so the second start added no second group.
        assertEquals(1, cells(main.getWindow().getDecorView(), "书城", new ArrayList<View>()).size());
        // The store book has the same eight-day-old time but is not built in, so it stays.
        assertNotNull("a book added from the store stays", cell(main, "星光下的约定"));
        cell(main, "书城").performClick();
        run(10);
        assertNotNull("the built-in book read stays", cell(main, "万古剑帝"));
        // The two built-in books that were never opened are gone. The one with a read record
        // stays.
        assertNull(cell(main, "青云修仙录"));
        assertNull(cell(main, "都市最强医生"));
    }

    @Test
    public void aTxtFileViewedFromAnotherAppOpensInTheReader() throws Exception {
        // The same permissions are granted as in startFromLauncher, before any activity starts.
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        Intent view = new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(write("球状闪电.txt", "第一章 雷电\n那是一个雷雨交加的夜晚。")));
        // Resolving through the package manager checks that the manifest routes a file VIEW to
        // OpenInActivity, not just that the activity works when it is started directly.
        assertEquals(OpenInActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        OpenInActivity openIn = Robolectric.buildActivity(OpenInActivity.class, view).setup().get();
        run(30);
        // MainActivity is built from the intent OpenInActivity started, so whatever it carries
        // reaches the shelf. The shelf then starts the reader within forty rounds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(openIn).getNextStartedActivity()).setup().get();
        run(40);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(BookReadingActivityNew.class.getName(), read.getComponent().getClassName());
    }

    /**
     * Writes the text as UTF-8 into Robolectric's external storage directory, creating the
     * directory if needed. A file of the same name is overwritten. Returns the file.
     */
    private static File write(String name, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Returns the content view of the most recently shown popup, so callers must click whatever
     * opens the popup first.
     */
    private View latestPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Starts the app from the launcher as a user does: the splash, a taste (男生), then the shelf tab. */
    private MainActivity startFromLauncher() throws Exception {
        // The permissions are granted before the loop, so no screen in the chain stops to ask for
        // them.
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass builds the activity named by the previous screen's started intent. The loop
        // follows splash, guide and preference screens in whatever order the app chains them, and
        // stops once a MainActivity is built.
        while (!(screen instanceof MainActivity)) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // On the taste screen the male choice is clicked, which is what moves that screen on.
            if (screen instanceof PreferenceChoiceActivityNew) {
                screen.findViewById(R.id.male).performClick();
            }
            // Waits up to 100 rounds of about 100 ms for the screen to start something. peek
            // leaves the intent queued for the getNextStartedActivity below.
            for (int i = 0; i < 100 && !(screen instanceof MainActivity) && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                run(1);
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        ((TabWidget) screen.findViewById(android.R.id.tabs)).getChildTabViewAt(0).performClick();
        run(30);
        return (MainActivity) screen;
    }

    /** The shelf cells whose titles show {@code title}, added to {@code out}. */
    private static List<View> cells(View v, String title, List<View> out) {
        // findViewById also matches the view itself. The t != v check skips the bare title view,
        // and the RecyclerView-parent check keeps only list rows, so other places showing the same
        // text do not count.
        TextView t = v.findViewById(R.id.item_book_shelf_title_and_author);
        // contentEquals compares with any CharSequence, so spanned or converted text set on the
        // title still matches.
        if (t != null && t != v && v.getParent() instanceof RecyclerView && title.contentEquals(t.getText())) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), title, out);
            }
        }
        return out;
    }

    /** The shelf cell whose title shows {@code title}, or null. */
    private static View cell(MainActivity main, String title) {
        List<View> found = cells(main.getWindow().getDecorView(), title, new ArrayList<View>());
        // The first match in depth-first order is returned. Callers needing a count use cells
        // directly.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void run(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Idling runs tasks due within 100 ms of looper time. The sleep gives background
            // threads real time, so one round is about 100 ms on both clocks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }
}
