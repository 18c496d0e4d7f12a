/*
 * Drives the settings list by row position against the app's real file paths. Row 2 opens the
 * book-folder chooser, row 3 clears the cache and row 4 backs up the database. Files are written
 * through PathUtil before the screen opens. Results are read from the toasts the background tasks
 * show and from the files themselves. waitToast resets the toast after a match, so each wait sees
 * only toasts shown after the last one.
 */
package com.yq.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.app.util.PathUtil;
import com.yq.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.zeroturnaround.zip.ZipUtil;

/** The settings rows that work on the app's files: the book folder, clearing the cache, the backup. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void bookFolderMovesTheBooksToTheChosenOne() throws Exception {
        // Two books go in the current folder. The first is kept so its parent folder can be
        // compared at the end.
        File old = book("a.txt");
        book("b.txt");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Row 2 is the book-folder row. The chooser is then built from the intent it started.
        tap(settings, 2);
        ChoiceDevInfoActivity folders = Robolectric.buildActivity(ChoiceDevInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The chooser fills its folder list during looper work, so the looper is drained before
        // the list is used.
        idle();
        ListView list = folders.findViewById(R.id.act_font_style_list_lv);
        // The folder in use is refused: nothing is asked.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The other folder (the internal one) has room: 1 GB free.
        ShadowStatFs.registerStats(folders.getFilesDir(), 1 << 18, 1 << 18, 1 << 18);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // The move waits for confirmation; pressing the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("移动成功");
        // Both books are found in whatever folder PathUtil now reports.
        assertTrue(new File(PathUtil.getBookDir(), "a.txt").isFile());
        assertTrue(new File(PathUtil.getBookDir(), "b.txt").isFile());
        // The old parent gets a trailing slash, the form in which getBookDir is compared here, so
        // equal folders would match.
        assertFalse(PathUtil.getBookDir().equals(old.getParentFile().getAbsolutePath() + "/"));
    }

    @Test
    public void clearsTheCacheKeepsTheBooksAndBacksUp() throws Exception {
        // A one-byte file in the cache folder must be gone after clearing.
        File cached = new File(PathUtil.getCacheDir(), "c.tmp");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        File kept = book("a.txt");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Row 3 clears the cache, and the book written above must survive it.
        tap(settings, 3);
        waitToast("缓存已清除");
        assertFalse(cached.exists());
        assertTrue(kept.isFile());

        // With no database yet the backup fails and says so.
        tap(settings, 4);
        waitToast("备份失败");
        // The backup succeeds only after this file exists, so it is the file the backup reads.
        File db = settings.getDatabasePath("ireader.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), new byte[]{1, 2, 3});
        tap(settings, 4);
        String told = waitToast("备份成功：");
        // The success toast carries the zip's path after the full-width colon, so "备份成功：/a/b.zip"
        // gives "/a/b.zip".
        File zip = new File(told.substring(told.indexOf('：') + 1));
        assertTrue(ZipUtil.containsEntry(zip, "ireader.db"));
    }

    /**
     * createDirs runs first so the book folder exists. Each book holds its own name as content.
     */
    private static File book(String name) throws Exception {
        PathUtil.createDirs();
        File f = new File(PathUtil.getBookDir(), name);
        Files.write(f.toPath(), name.getBytes("UTF-8"));
        return f;
    }

    /**
     * No header is counted, so the row index is passed straight as the position.
     */
    private static void tap(SettingActivity settings, int row) {
        ListView list = settings.findViewById(R.id.act_setting_list);
        list.performItemClick(null, row, 0);
    }

    /**
     * Runs a fixed 20 rounds of idle plus a 20 ms sleep, with no condition to stop early.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the task run until a toast starting with the text shows; returns its text. */
    private static String waitToast(String start) throws InterruptedException {
        // Up to 300 rounds of 20 ms before giving up.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = ShadowToast.getTextOfLatestToast();
            if (text != null && text.startsWith(start)) {
                ShadowToast.reset();
                return text;
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always throws, failing with the awaited text in the message. The
        // return below is never reached.
        assertNotNull("toast " + start, null);
        return null;
    }
}
