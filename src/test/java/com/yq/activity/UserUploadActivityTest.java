/*
 * Takes an imported text file through to the server's upload list. The test signs in, grants the
 * permissions GuideActivity lists, creates the app's directories, writes a one-chapter UTF-8 book
 * and imports it with OpenInBookImportTask. It then opens the cloud shelf, goes on to the upload
 * screen and taps the waiting book. Success is judged on the server side, by asking ApiService for
 * the current user's uploads. Every wait goes through waitFor, which idles the main looper in 10
 * ms steps for at most 300 rounds.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.model.Book;
import com.app.model.UploadListSaveInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.R;
import com.zalratec.task.OpenInBookImportTask;
import com.zalratec.task.SyncVipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiService;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * An imported book waits in "我的上传" of the cloud shelf; a tap on it uploads its file, which
 * the server keeps as the user's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUploadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void importedBookIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SyncVipHelper(app, "reader", "123456", "test").execute();
        waitFor(() -> UserManager.isLogin());
        // The permissions are granted before the directories are created and the book is imported.
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        PathUtil.createDirs();
        File file = new File(app.getFilesDir(), "上传.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The text is written as UTF-8 bytes so its Chinese characters reach the importer
            // intact.
            out.write("第一章 上山\n　　清晨他背着书上山去了。\n".getBytes("UTF-8"));
        }
        AtomicReference<Book> imported = new AtomicReference<>();
        // onSuccess is overridden to pass the imported Book out through an AtomicReference, a
        // final holder the anonymous subclass can write into and the test can both wait on and
        // read.
        new OpenInBookImportTask(app, file) {
            @Override
            protected void onSuccess(Book book) throws Exception {
                imported.set(book);
            }
        }.execute();
        waitFor(() -> imported.get() != null);

        UserCloudBookShelfCategoryActivity cloud = Robolectric.buildActivity(UserCloudBookShelfCategoryActivity.class,
                new Intent(app, UserCloudBookShelfCategoryActivity.class)).setup().get();
        ((ListView) cloud.findViewById(R.id.act_user_cloud_bf_category_list)).performItemClick(null, 0, 0);
        UserUploadActivity page = Robolectric.buildActivity(UserUploadActivity.class, shadowOf(cloud).getNextStartedActivity()).setup().get();
        ListView waiting = page.findViewById(R.id.fg_user_upload_wait_list);
        // The waiting list fills after it loads, so the test waits until the list has an adapter
        // holding exactly the one imported book.
        waitFor(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1);
        waiting.performItemClick(null, 0, 0);
        // The server is asked again each round until it lists one upload; if 300 rounds pass
        // first, the assertions below fail.
        waitFor(() -> uploads().size() == 1);
        List<UploadListSaveInfo> kept = uploads();
        assertEquals(1, kept.size());
        assertEquals(imported.get().getBookTitle(), kept.get(0).getBookTitle());
    }

    /**
     * Any failure of the request becomes an AssertionError, so the BooleanSupplier passed to
     * waitFor, which cannot throw checked exceptions, can call this method.
     */
    private static List<UploadListSaveInfo> uploads() {
        try {
            return new ApiService().getUploadListInfos(UserManager.getCurrentUser().getUserID());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
