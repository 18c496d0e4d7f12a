/*
 * Imports one txt file through FileBrowserActivity and checks the result in BookDao. Before each
 * test the shelf's books are removed logically. The test then writes a UTF-8 txt file in external
 * storage and opens the browser for group 3. It finds the file's row, waits for the browser's
 * imported marks to refresh, checks the row and taps import. It then waits until the browser's
 * static book list holds the file's id, and reads that book from the DAO.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import app.holder.FileBrowserState;
import com.app.model.Book;
import com.app.model.FileItem;
import com.yq.R;
import com.zalratec.db.BookDao;
import com.zalratec.task.BookImportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import roboguice.RoboGuice;

/**
 * Importing local files: the browser lists a txt file of the storage folder, and checking it and
 * tapping 导入 puts it on the shelf, in the group the shelf opened the browser for, marked
 * imported.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    /**
     * The shelf is kept for the whole run, so the books earlier tests put on it (a 三体 among
     * them) are taken off first, as the shelf takes them off.
     */
    @Before
    public void emptyShelf() throws Exception {
        BookDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(BookDao.class);
        // The ids come from the keys of getAllBookIdMap and are copied into a new list before they
        // are passed to deleteBooksLogically.
        dao.deleteBooksLogically(new ArrayList<>(dao.getAllBookIdMap().keySet()));
    }

    @Test
    public void checkedTxtFileIsImportedOntoTheShelf() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "三体.txt");
        // mkdirs makes sure the storage folder exists before the file is opened for writing.
        txt.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第一章 科学边界\n汪淼觉得来找他的这四个人是一个奇怪的组合。".getBytes("UTF-8"));
        }
        // The 3 is the group the browser is opened for, and the imported book must end up in group
        // 3.
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class,
                FileBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        ListView list = browser.findViewById(R.id.act_file_browser_lv);
        // row stays -1 if no row holds the file, which the next assert reports; if several rows
        // match, the last one wins.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items wrap their FileItem in an AdapterItem2, so the data must be unwrapped
            // before the file can be compared.
            Object data = ((com.core.sk.ui.adapter.AdapterItem2<?, ?>) list.getAdapter().getItem(i)).getData();
            if (((FileItem) data).getFile().equals(txt)) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // The browser's marks of imported files are kept from its last screen until its own load
        // from the shelf comes back and redraws the rows; the file is checked after that.
        FileBrowserState state = (FileBrowserState) ((com.core.sk.ui.adapter.AdapterItem2<?, ?>) list.getAdapter().getItem(row)).getState();
        // Each round advances the looper 20 ms and sleeps 10 ms, for at most 300 rounds; when the
        // rounds run out the test goes on with the mark still set.
        for (int i = 0; i < 300 && state.isImported(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A null view is enough here; the click checks the row at that position.
        list.performItemClick(null, row, row);
        browser.findViewById(R.id.act_file_browser_import_btn).performClick();

        BookDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(BookDao.class);
        // The id is derived from the file path by the same BookImportTask method, so it is the key
        // the import stores the book under.
        String id = BookImportTask.getBookIdByFilePath(txt);
        // Waits, up to 300 looper rounds, for the import to put the id in the browser's static
        // book list, and only then reads the DAO.
        for (int i = 0; i < 300 && !FileBrowserActivity.getBookList().containsKey(id); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Book book = dao.getBook(id);
        assertNotNull(book);
        assertEquals("txt", book.getBookFormat());
        assertEquals(3, book.getGroupId());
        assertTrue(FileBrowserActivity.getBookList().containsKey(id));
    }
}
