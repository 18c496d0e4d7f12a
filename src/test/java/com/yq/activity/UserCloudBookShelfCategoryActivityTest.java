/*
 * The first test logs in and uploads reading progress for three books, as from another device. It
 * then walks the cloud shelf: the categories with their counts, the book list behind the "all"
 * entry, and downloading the first book back to the local shelf. The second test starts the local
 * download task for one book directly and waits for it in the DAO. The shelf database lasts across
 * the run, so a @Before empties it and the second test removes what it added. Adapter rows wrap
 * their model, which is read with getData.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.model.Book2;
import com.app.model.BookShelfCategory;
import com.app.model.UpdateProgressParam;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.R;
import com.yq.base.SupperApplication;
import com.core.sk.ui.adapter.AdapterItem2;
import com.zalratec.db.BookDao;
import com.zalratec.task.LocalBookSyncer;
import com.zalratec.task.SyncVipHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.net.ApiService;
import app.net.BookService;
import app.net.CdnUrlUtil;
import roboguice.RoboGuice;
import server.BookServer;

/**
 * On a device with an empty shelf the cloud shelf lists the categories of the books the user
 * uploaded elsewhere, with their counts; "all books" lists each book once, and a book downloaded
 * from there is back on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCloudBookShelfCategoryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    /**
     * The shelf is kept for the whole run, so the books earlier tests put on it are taken off
     * first, as the shelf takes them off: an empty shelf is this test's device.
     */
    @Before
    public void emptyShelf() throws Exception {
        // The RoboGuice injector gives the app's own BookDao, the one the screens use.
        BookDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(BookDao.class);
        // Every id now on the shelf is copied into a list and deleted logically.
        dao.deleteBooksLogically(new ArrayList<>(dao.getAllBookIdMap().keySet()));
    }

    @Test
    public void cloudShelfIsRestored() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "reader", "123456", "test").execute();
        waitFor(() -> UserManager.isLogin());
        List<UpdateProgressParam> elsewhere = new ArrayList<>();
        for (String id : new String[]{"1001", "1002", "1005"}) {
            elsewhere.add(new UpdateProgressParam(id, 1, 0f, 10f, "2026-12-01 10:00:00"));
        }
        // The uploaded progress is what makes the server list these three books on the cloud
        // shelf.
        new ApiService().uploadProgress(elsewhere);

        UserCloudBookShelfCategoryActivity page = Robolectric.buildActivity(UserCloudBookShelfCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCloudBookShelfCategoryActivity.class)).setup().get();
        ListView categories = page.findViewById(R.id.act_user_cloud_bf_category_list);
        // More than one row is awaited, since the "all" entry alone does not show that categories
        // have loaded.
        waitFor(() -> categories.getAdapter().getCount() > 1);
        BookShelfCategory all = null;
        int books = 0;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            BookShelfCategory c = (BookShelfCategory) ((AdapterItem2<?, ?>) categories.getAdapter().getItem(i)).getData();
            if (c.getDataType() == BookShelfCategory.DataType.all) {
                all = c;
            } else if (c.getDataType() == null) {
                // Rows with no data type are real categories. Their counts must add up to 3, the
                // "all" count, so no book is counted twice, for example 2 + 1.
                books += c.getCount();
            }
        }
        // If no "all" row was found, all is null and this line fails.
        assertEquals(3, all.getCount());
        assertEquals(3, books);

        // indexOf matches by identity, finding the very row read above.
        categories.performItemClick(null, indexOf(categories, all), 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        UserCloudBookShelfActivity list = Robolectric.buildActivity(UserCloudBookShelfActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.act_user_cloud_book_shelf_lv);
        // The first wait needs three rows. Laying out the list afterwards may load more, so the
        // second wait gives that time and ends quietly, and the assertion checks the count stayed
        // at 3.
        waitFor(() -> rows.getAdapter().getCount() >= 3);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        waitFor(() -> rows.getAdapter().getCount() > 3);
        assertEquals(3, rows.getAdapter().getCount());

        // getView builds row 0's view directly, without a recycled view, and its download button
        // is clicked.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_user_cloud_bf_list_download).performClick();
        waitFor(() -> "下载完成,已经放入书架".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Row 0 is expected to be book 1001, now back in the shelf database.
        assertNotNull(RoboGuice.getInjector(list).getInstance(BookDao.class).getBook("1001"));
    }

    /** A book file the server sends with its length is downloaded whole and put on the shelf. */
    @Test
    public void aBookFileIsDownloadedToTheShelf() throws Exception {
        List<Book2> books = new BookService().getBooksByIds("1010");
        // The task runs in the background and saves the book to the DAO when the download ends.
        LocalBookSyncer.createTask(SupperApplication.getDefaultMessageSender(), null, books.get(0));
        BookDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(BookDao.class);
        waitFor(() -> {
            try {
                // Reading while the task writes may throw; that counts as not yet.
                return dao.getBook("1010") != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertNotNull(dao.getBook("1010"));
        // The shelf is left as found; the task writes the book's info file beside the path the
        // server gave, and that goes too.
        dao.deleteBooksLogically(java.util.Collections.singletonList("1010"));
        new java.io.File(PathUtil.getBookInfoPath(books.get(0).getBookURL())).delete();
    }

    /**
     * Compares by identity and returns -1 when the object is not in the list.
     */
    private static int indexOf(ListView list, Object data) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AdapterItem2<?, ?>) list.getAdapter().getItem(i)).getData() == data) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls the main looper up to 300 times with 10 ms sleeps, returning quietly on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
