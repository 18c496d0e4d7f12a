/*
 * Reads a cartoon book chapter by chapter in a RecyclerView whose items are the chapter's page
 * images, or a single chapter item that stands for the buy panel. onCreate reads the stored mode
 * and builds the reader and menu. loadRecordAndChapters then fetches the read record and catalog
 * off the main thread and calls loadChapter, which takes pages from a cache file or the server and
 * hands them to showChapter. chapterIndex and readRecord hold the position: showChapter writes
 * them and onPause stores them. Buy-panel callbacks buy through BuyChapterTask and reload the
 * chapter.
 */
package com.yq.activity;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.model.BatchBuyItem;
import com.app.model.Book;
import com.app.model.Cartoon;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.pelvivik.core.ReadRecord;
import com.yq.R;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.cartoon.CartoonLayoutManager;
import com.yq.cartoon.CartoonReaderView;
import com.yq.cartoon.CartoonViewAdapter;
import com.yq.core.signlebuy.ListenerForRecharge;
import com.yq.fragment.BookShelfFragment;
import com.yq.fragment.CartoonMenuFragment;
import com.yq.task.online.BuyChapterTask;
import com.zalratec.db.ReadRecordDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.error.GeneralException;
import app.net.BookService;
import app.net.CdnUrlUtil;
import roboguice.inject.InjectView;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;
import text.ToastUtil;

/**
 * 漫画阅读: the app's own reader of a picture (cartoon) book, chapter by chapter, as a list of
 * its page images (CartoonReaderView, CartoonViewAdapter). A paid chapter the user has not
 * bought shows the buy panel in place of its pages (CartoonViewBuyHolder); buying it with gold
 * shows the pages. A tap in the middle shows the chapter menu (CartoonMenuFragment), where
 * another chapter can be picked. The chapter and page read are saved on leaving. Cartoon books
 * made as H5 pages open in {@link CartoonReadingH5Activity} instead.
 */
public class CartoonReadingActivity extends SupperActivity implements ListenerForRecharge {

    /** Reading modes: a vertical strip, page by page sideways, or page by page scrolling. */
    private static final int MODE_STRIP = 0;
    private static final int MODE_PAGES = 1;
    private static final int MODE_SCROLL_PAGES = 2;
    /**
     * Key in the private "cartoon" preferences that onCreate reads the mode from; nothing in this
     * class writes it.
     */
    private static final String PREF_MODE = "cartoon_read_mode";
    /**
     * Static and volatile so that isPagingMode and isScrollPaging work without an instance; it
     * holds the mode of the last reader opened in the process.
     */
    private static volatile int readMode = MODE_STRIP;

    @Inject
    BookService bookService;
    @Inject
    ReadRecordDao readRecordDao;

    @InjectView(R.id.act_cartoon_reading_rv)
    CartoonReaderView readerView;
    @InjectView(R.id.act_cartoon_reading_title_tv)
    TextView titleView;
    @InjectView(R.id.act_cartoon_reading_status_tv)
    TextView statusView;
    @InjectView(R.id.act_cartoon_reading_menu_layout)
    View menuLayout;

    private Book book;
    private CartoonViewAdapter adapter;
    private CartoonMenuFragment menuFragment;
    /**
     * The chapter catalog, filled once by loadRecordAndChapters; chapterIndex indexes into it.
     */
    private final List<OnlineChapterInfo> chapters = new ArrayList<>();
    /**
     * Stays null until the catalog load succeeds, and onPause skips saving until then.
     */
    private ReadRecord readRecord;
    /**
     * Index of the chapter on screen, set by showChapter and saved by onPause.
     */
    private int chapterIndex;

    /** The intent that opens the cartoon book; {@code bookIndex} is its place on the shelf. */
    public static Intent createIntent(Context ctx, Book book, int bookIndex) {
        Intent intent = new Intent(ctx, CartoonReadingActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("book_index", bookIndex);
        return intent;
    }

    /** Whether pages are shown one by one (else as one vertical strip). */
    public static boolean isPagingMode() {
        // Both paging modes count, so MODE_SCROLL_PAGES is paging too.
        return readMode != MODE_STRIP;
    }

    /** Whether the one-by-one pages scroll vertically (else they turn sideways). */
    public static boolean isScrollPaging() {
        return readMode == MODE_SCROLL_PAGES;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_cartoon_reading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("cartoon", MODE_PRIVATE);
        // Read before super.onCreate, which sets the content view, so the static mode queries
        // already answer from the stored preference while the layout is built.
        readMode = prefs.getInt(PREF_MODE, MODE_STRIP);
        super.onCreate(savedInstanceState);
        book = (Book) getIntent().getSerializableExtra("book");
        // Without a book there is nothing to read, so the screen closes before any view is
        // touched.
        if (book == null) {
            finish();
            return;
        }
        titleView.setText(book.getBookTitle());
        // Page images are kept under this book's own cartoon folder.
        adapter = new CartoonViewAdapter(this, PathUtil.getCartoonDir(book.getBookID()));
        readerView.setLayoutManager(new CartoonLayoutManager(this,
                readMode == MODE_PAGES ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL));
        readerView.changeGestureProxyAttribute();
        readerView.setAdapter(adapter);
        readerView.setOnTouchCartoonCenterListener(new CartoonReaderView.OnTouchCartoonCenterListener() {
            @Override
            public boolean onCenterTap(View targetView) {
                // A centre tap toggles the menu and returns true, so the tap is consumed.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
                return true;
            }
        });
        readerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll refreshes the page counter in the status line.
                showStatus();
            }
        });
        menuFragment = new CartoonMenuFragment();
        // commitAllowingStateLoss lets the commit go through even when the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.act_cartoon_reading_menu_layout, menuFragment)
                .commitAllowingStateLoss();
        // The menu starts hidden; the first centre tap shows it.
        menuLayout.setVisibility(View.GONE);
        loadRecordAndChapters();
    }

    /**
     * The menu's view exists once the screen has started: it gets the book now, before its posted
     * set-up runs, which loads the chapter catalog only for a menu that knows its book.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (book != null && menuFragment != null && menuFragment.getView() != null) {
            menuFragment.setBook(book);
        }
    }

    public Book getBook() {
        return book;
    }

    private void loadRecordAndChapters() {
        // This dialog stays up until loadChapter's task finishes; a failed catalog load or an
        // empty catalog closes it directly.
        showProgressDialog("");
        new BaseRoboAsyncTask<List<OnlineChapterInfo>>(this) {
            @Override
            protected List<OnlineChapterInfo> run() throws Exception {
                // Runs on the task's worker thread; readRecord is written here and read back in
                // onSuccess.
                readRecord = readRecordDao.getReadRecord(book.getBookID());
                return bookService.getChapterInfoList(book.getBookID());
            }

            @Override
            protected void onSuccess(List<OnlineChapterInfo> list) throws Exception {
                chapters.clear();
                if (list != null) {
                    // A null list counts as an empty catalog, and loadChapter then only closes the
                    // dialog.
                    chapters.addAll(list);
                }
                if (readRecord == null) {
                    readRecord = new ReadRecord();
                    readRecord.setBookId(book.getBookID());
                }
                int index = readRecord.getChapterIndex();
                // A saved chapter beyond the catalog falls back to chapter 0, so record index 12
                // with 10 chapters opens chapter 0. The saved page is passed on as is and clamped
                // in showChapter.
                loadChapter(index >= 0 && index < chapters.size() ? index : 0, readRecord.getPageIndex());
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                closeProgressDialog();
                ToastUtil.show(CartoonReadingActivity.this, "目录加载失败,请稍后重试");
            }
        }.execute();
    }

    /** Shows chapter {@code index} from page {@code page}: its images, or the buy panel. */
    private void loadChapter(final int index, final int page) {
        // An out-of-range index, such as chapter 0 of an empty catalog, only closes the progress
        // dialog.
        if (index < 0 || index >= chapters.size()) {
            closeProgressDialog();
            return;
        }
        final OnlineChapterInfo chapter = chapters.get(index);
        showProgressDialog("");
        new BaseRoboAsyncTask<List<Cartoon>>(this) {
            @Override
            protected List<Cartoon> run() throws Exception {
                String path = PathUtil.getChapterFilePath(book.getBookID(), chapter.getId());
                File cached = new File(path);
                // A cached file of 10 bytes or less is not used and the chapter is fetched again;
                // so is a file that parses to a null or empty list.
                if (cached.isFile() && cached.length() > 10) {
                    List<Cartoon> list = GsonHolder.getGson().fromJson(FileUtils3.getFileForText(path),
                            new TypeToken<List<Cartoon>>() {
                            }.getType());
                    if (list != null && !list.isEmpty()) {
                        return list;
                    }
                }
                // A guest asks for the chapter with an empty user id.
                UserInfo user = UserManager.getCurrentUser();
                ChapterContent content = bookService.getChapterContent(book.getBookID(),
                        user == null ? "" : user.getUserID(), chapter.getId(), CdnUrlUtil.getChannelId(null),
                        book.getBookFormat());
                if (content == null || content.getCartoonList() == null) {
                    // Without a page list the task yields null, and showChapter treats that like a
                    // failure.
                    return null;
                }
                if (StringUtils.isNotEmpty(content.getContent())) {
                    // The raw content text is what gets cached, and the cache branch above reads
                    // that same file back as a JSON page list.
                    FileUtils3.saveFileForText(path, content.getContent());
                }
                return content.getCartoonList();
            }

            @Override
            protected void onSuccess(List<Cartoon> pages) throws Exception {
                showChapter(index, pages, page);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A paid chapter not bought yet: its buy panel.
                showChapter(index, null, 0);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Runs after both success and failure, closing the dialog opened above.
                closeProgressDialog();
            }
        }.execute();
    }

    private void showChapter(int index, List<Cartoon> pages, int page) {
        chapterIndex = index;
        // Cannot go out of range, since loadChapter checked the index before loading.
        OnlineChapterInfo chapter = chapters.get(index);
        adapter.clearItems();
        if (pages == null || pages.isEmpty()) {
            // A chapter with a coin price gets itself as the single item, which stands for the buy
            // panel; a free chapter without pages only shows a toast and leaves the list empty.
            if (chapter.getCoin() > 0) {
                adapter.addItem(chapter, null);
            } else {
                ToastUtil.show(this, "章节加载失败,请稍后重试");
            }
        } else {
            // Each page is stamped with its chapter and its position in the chapter.
            for (int i = 0; i < pages.size(); i++) {
                Cartoon c = pages.get(i);
                c.setChapterIndex(index);
                c.setPageIndex(i);
                adapter.addItem(c, null);
            }
        }
        adapter.notifyDataSetChanged();
        // The page is clamped to the list: page 7 of 5 items scrolls to 4. With no items the upper
        // bound is -1, which the max turns into 0.
        readerView.scrollToPosition(Math.max(0, Math.min(page, adapter.getItemCount() - 1)));
        // Only the chapter is stored here; onPause takes the page from the screen.
        readRecord.setChapterIndex(index);
        showStatus();
        // The menu's view may not exist yet, so the menu is updated only once it does.
        if (menuFragment != null && menuFragment.getView() != null) {
            menuFragment.setBook(book);
            menuFragment.notifyChapterIndex(index);
        }
    }

    private int firstVisiblePage() {
        RecyclerView.LayoutManager lm = readerView.getLayoutManager();
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and the max turns that
        // into page 0.
        return lm instanceof LinearLayoutManager ? Math.max(0, ((LinearLayoutManager) lm).findFirstVisibleItemPosition()) : 0;
    }

    private void showStatus() {
        // Scroll callbacks can come before the catalog has loaded, when chapterIndex 0 is not yet
        // a valid index.
        if (chapterIndex < chapters.size()) {
            // Example: the third page of a 20-page chapter shows "name  3/20"; the buy panel
            // counts as one item and shows "1/1".
            statusView.setText(chapters.get(chapterIndex).getName() + "  " + (firstVisiblePage() + 1) + "/"
                    + adapter.getItemCount());
        }
    }

    /** Opens the chapter with this id (picked in the chapter menu). */
    public void changeChapter(String chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            // Ids compare ignoring case; an id not in the catalog does nothing.
            if (chapters.get(i).getId().equalsIgnoreCase(chapterId)) {
                // A picked chapter always opens at its first page.
                loadChapter(i, 0);
                return;
            }
        }
    }

    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        // Each time the menu opens it is brought up to date with the book, the chapter and the buy
        // state.
        if (menuFragment != null && menuFragment.getView() != null) {
            menuFragment.setBook(book);
            menuFragment.notifyChapterIndex(chapterIndex);
            menuFragment.notifyBuyViewStatus();
        }
    }

    /** Hides the chapter menu. */
    public void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first, and leaves the screen only when the menu is hidden.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The chapter and the first visible page are written just before saving, so leaving
        // mid-chapter resumes at that page. A failed save is only logged and does not stop the
        // pause.
        if (readRecord != null) {
            readRecord.setChapterIndex(chapterIndex);
            readRecord.setPageIndex(firstVisiblePage());
            try {
                readRecordDao.saveReadRecord(readRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ the buy panel

    @Override
    public void onBuyClick(View view, OnlineChapterInfo chapterInfo, Bundle bundle) {
        // A null chapter from the panel means the chapter on screen.
        final OnlineChapterInfo chapter = chapterInfo != null ? chapterInfo : chapters.get(chapterIndex);
        showProgressDialog("正在购买...");
        new BuyChapterTask(this, book, chapter.getId()) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                ToastUtil.show(CartoonReadingActivity.this, "购买成功");
                // Reloads the chapter on screen from its first page, so its pages can replace the
                // buy panel.
                loadChapter(chapterIndex, 0);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A cancelled purchase ends quietly and skips the base error handling.
                if (e instanceof OperationCanceledException) {
                    return;
                }
                super.onException(e);
                if (e instanceof GeneralException) {
                    // A GeneralException leads to the recharge screen; any other failure shows its
                    // message, or a generic one when it has none.
                    onRechargeClick(null);
                } else {
                    ToastUtil.show(CartoonReadingActivity.this, e.getMessage() == null ? "购买失败" : e.getMessage());
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    public void onSecondaryBuyClick(View view, OnlineChapterInfo info, Bundle bundle) {
        // The second button buys in the same way as the main one.
        onBuyClick(view, info, bundle);
    }

    @Override
    public void onOptionClick(View view, BatchBuyItem batchBuyItem) {
        // Opens batch download from the current chapter; the batch item passed in is not used.
        onBatchDownload(chapters.get(chapterIndex));
    }

    @Override
    public void onBatchDownload(OnlineChapterInfo chapterInfo) {
        startActivity(BatchDownloadActivity.createIntent(this, book, chapterInfo.getId()));
    }

    @Override
    public void onVipBatchClick(OnlineChapterInfo chapterInfo) {
        startActivity(OpenVipActivity.createIntent(this, "漫画阅读"));
    }

    @Override
    public void onAutoBuyChanged(boolean isChecked) {
        // The auto-buy switch is stored per book.
        PathUtil.setAutoBuy(book.getBookID(), isChecked);
    }

    @Override
    public void onCouponCountChanged(int count) {
        // Redraws so the buy panel can show the new coupon count.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRechargeClick(View view) {
        startActivity(R1Activity.createIntent(this, "漫画阅读"));
    }

    @Override
    public void onWatchVideoClick(View view) {
        // Video is not offered here; the tap only shows a toast.
        ToastUtil.show(this, "暂无可观看的视频");
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy; the shelf index defaults to -1 when the caller gave none.
        if (book != null) {
            // The shelf brings the book it was opened from (its place on the shelf) up to date.
            BookShelfFragment.sendBookIndexEvent(book.getBookID(), getIntent().getIntExtra("book_index", -1), this);
        }
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
