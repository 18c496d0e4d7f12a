/*
 * Browses external storage for book files and imports the checked ones. showDir lists a folder
 * through showFiles, and scan reuses showFiles for the results of a recursive search. A tap either
 * opens a folder or toggles a file's check. importChecked imports on a worker thread, moves the
 * new books into the requested shelf group and refreshes the static bookList, which the adapter
 * uses to mark imported files. Back walks up one folder at a time and never goes above the storage
 * root.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.Book;
import com.app.model.FileItem;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.FileBrowserAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.zalratec.db.BookDao;
import com.zalratec.task.FileBrowserTask;
import com.zalratec.task.OpenInBookImportTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.holder.FileBrowserState;
import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 导入本地书籍: browses the device's storage folder by folder, showing the folders and the book
 * files the reader opens (txt, epub, pdf, ebk2, umd, mobi), marks the files already on the shelf,
 * and imports the checked files into the shelf group it was opened for. "扫描" searches the
 * current folder and its sub-folders for book files (FileBrowserTask).
 */
public class FileBrowserActivity extends SupperActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Intent extra for the target group; 0, which is also the default, leaves the imported books
     * in the group the import gave them.
     */
    private static final String EXTRA_GROUP_ID = "group_id";
    /** The file endings the import understands. */
    private static final String[] SUPPORTED = {".txt", ".epub", ".pdf", ".ebk2", ".umd", ".mobi"};

    /** Book ids and file names of the books imported so far (FileBrowserHolder marks them). */
    private static volatile Map<String, String> bookList = new HashMap<>();

    @Inject
    BookDao bookDao;

    @InjectView(R.id.act_file_browser_path_tv)
    TextView pathView;
    @InjectView(R.id.act_file_browser_lv)
    ListView listView;
    @InjectView(R.id.act_file_browser_import_btn)
    Button importButton;
    @InjectView(R.id.act_file_browser_scan_btn)
    Button scanButton;

    private FileBrowserAdapter adapter;
    private File rootDir;
    private File currentDir;
    private int groupId;
    private boolean importing;

    /**
     * The intent that opens the browser.
     *
     * @param groupId the shelf group the imported books go into
     */
    public static Intent createIntent(Context ctx, int groupId) {
        Intent intent = new Intent(ctx, FileBrowserActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        return intent;
    }

    /** Whether the file is a book file the import understands (by its ending). */
    public static boolean isSupportedFile(File file) {
        // Null and folders are rejected before the name is checked.
        if (file == null || !file.isFile()) {
            return false;
        }
        // The name is lowercased and trimmed first, so "Book.EPUB" matches ".epub".
        String name = file.getName().toLowerCase().trim();
        for (String end : SUPPORTED) {
            if (name.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    /** The books already imported: keys are book ids and file names without ending. */
    public static Map<String, String> getBookList() {
        return bookList;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("导入本地书籍");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_file_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        adapter = new FileBrowserAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        importButton.setText("导入");
        importButton.setOnClickListener(this);
        scanButton.setText("扫描");
        scanButton.setOnClickListener(this);
        // Browsing starts at the external storage root, which is also the highest folder back can
        // reach.
        rootDir = Environment.getExternalStorageDirectory();
        // Runs alongside the first listing; when it returns the adapter redraws, so the marks
        // appear.
        loadImported();
        showDir(rootDir);
    }

    /** Reads the imported books from the shelf, then redraws the marks. */
    private void loadImported() {
        new BaseRoboAsyncTask<Map<String, String>>(this) {
            @Override
            protected Map<String, String> run() throws Exception {
                return bookDao.queryForImported();
            }

            @Override
            protected void onSuccess(Map<String, String> map) throws Exception {
                // A null answer becomes an empty map, so readers of bookList never get null from
                // here.
                bookList = map == null ? new HashMap<String, String>() : map;
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /** Lists the folder: sub-folders first, then the book files, each by name. */
    private void showDir(File dir) {
        currentDir = dir;
        pathView.setText(dir.getAbsolutePath());
        // listFiles returns null for an unreadable folder, which then shows as empty.
        File[] files = dir.listFiles();
        List<File> shown = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.isHidden()) {
                    continue;
                }
                // Empty book files are left out, so a zero-byte ".txt" never appears.
                if (f.isDirectory() || (isSupportedFile(f) && f.length() > 0)) {
                    shown.add(f);
                }
            }
        }
        Collections.sort(shown, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and within each group names compare ignoring case, so
                // "b.txt" comes before "C.epub".
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        // Every file gets a fresh state, so checks are lost when another folder is opened.
        showFiles(shown);
    }

    private void showFiles(List<File> files) {
        adapter.clearItems();
        for (File f : files) {
            adapter.addItem(new FileItem(f), new FileBrowserState());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        File file = adapter.getItem(position).getData().getFile();
        // Tapping a folder opens it; tapping a file only toggles its check.
        if (file.isDirectory()) {
            showDir(file);
            return;
        }
        FileBrowserState state = adapter.getItem(position).getState();
        // An already imported file cannot be checked, so it is never imported again from here.
        if (!state.isImported()) {
            state.setChecked(!state.isChecked());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == importButton) {
            importChecked();
        } else if (v == scanButton) {
            scan();
        }
    }

    /** Searches the current folder and its sub-folders for book files and lists them. */
    private void scan() {
        showProgressDialog("正在扫描...");
        // The search starts at the folder on screen, not at the storage root.
        new FileBrowserTask(this, new Handler(Looper.getMainLooper()), currentDir.getAbsolutePath()) {
            @Override
            protected void onSuccess(Object files) throws Exception {
                List<File> found = new ArrayList<>();
                if (files instanceof List) {
                    for (Object f : (List<?>) files) {
                        // Each result is cast to File; the found list replaces the folder view
                        // until showDir is called again.
                        found.add((File) f);
                    }
                }
                showFiles(found);
                // The toast reports the number of files found, e.g. "共扫描到3本书籍" for three.
                ToastUtil.show(FileBrowserActivity.this, "共扫描到" + found.size() + "本书籍");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    /** Imports the checked files into the shelf group, then marks them imported. */
    private void importChecked() {
        final List<File> files = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            FileBrowserState state = adapter.getItem(i).getState();
            // Collects, across every row, only files that are checked and not yet imported.
            if (state.isChecked() && !state.isImported()) {
                files.add(adapter.getItem(i).getData().getFile());
            }
        }
        if (files.isEmpty()) {
            ToastUtil.show(this, "请选择要导入的书籍");
            return;
        }
        // Drops a second tap while an import is running; onFinally clears the flag however the
        // import ends.
        if (importing) {
            return;
        }
        importing = true;
        showProgressDialog("正在导入...");
        new BaseRoboAsyncTask<Integer>(this) {
            @Override
            protected Integer run() throws Exception {
                List<String> ids = new ArrayList<>();
                for (File f : files) {
                    // Files are imported one after another on the worker thread; a file that
                    // yields no book is skipped and not counted.
                    Book book = new Importer(getContext(), f).importNow();
                    if (book != null) {
                        ids.add(book.getBookID());
                    }
                }
                // With group 0 the new books are not moved to another group.
                if (!ids.isEmpty() && groupId != 0) {
                    bookDao.updateBooksGroupId(ids, groupId);
                }
                // Refreshed on the worker thread before onSuccess, so the new marks are ready when
                // the list redraws.
                bookList = bookDao.queryForImported();
                return ids.size();
            }

            @Override
            protected void onSuccess(Integer count) throws Exception {
                adapter.notifyDataSetChanged();
                ToastUtil.show(FileBrowserActivity.this, "成功导入" + count + "本书籍");
                // When nothing was imported, the shelf is not notified and no result is set.
                if (count > 0) {
                    notifyBookListChanged();
                    // RESULT_OK tells the caller that at least one book was added.
                    setResult(RESULT_OK);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(FileBrowserActivity.this, "导入失败:" + e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Cleared here rather than in onSuccess, so a failed import does not block later
                // ones.
                importing = false;
                closeProgressDialog();
            }
        }.execute();
    }

    /** Imports one file the way a file opened from another app is imported. */
    private static class Importer extends OpenInBookImportTask {
        Importer(Context context, File file) {
            super(context, file);
        }

        Book importNow() throws Exception {
            // Calls importBook directly on the calling thread, here the worker thread of
            // importChecked.
            return importBook();
        }
    }

    @Override
    protected void onGoBack() {
        // The toolbar back acts like the back key, so it also walks up the folders.
        onBackPressed();
    }

    /** Back goes up one folder; at the storage root it closes the screen. */
    @Override
    public void onBackPressed() {
        File parent = currentDir == null ? null : currentDir.getParentFile();
        // Goes up only while the folder lies inside the root and is not the root itself:
        // root/Books/Novels goes to root/Books, and at the root the screen closes.
        if (parent != null && !currentDir.equals(rootDir)
                && currentDir.getAbsolutePath().startsWith(rootDir.getAbsolutePath())) {
            showDir(parent);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
    }
}
