/*
 * Shows one book's details, loaded from the server by id, and holds the static helpers the app
 * uses to open a book for reading. The createIntent overloads and open put the id, title and
 * opener into extras; onCreate reads them and starts LoadDetailsTask, which falls back to looking
 * the book up by id. Once loaded, showBook fills the header and the two tab pages and sets the
 * book the read and shelf buttons use. The reading helpers all go through readerIntent, which
 * picks the cartoon, PDF or text reader by the book's type and adds the source and trail extras.
 */
package com.yq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookExtraInfoBuyRecord;
import com.app.model.LandModel;
import com.app.util.Analytics;
import com.app.util.PdfReaderHelper;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.R;
import com.yq.adapter.BookDetailVPAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.widget.tl.SlidingTabLayout;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.zalratec.task.BookAddToDBTask;
import com.zalratec.task.LimitFreeTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.BookService;
import app.stat.SF;
import bookdetail.BookInfo;
import roboguice.RoboGuice;
import roboguice.inject.InjectView;
import text.GsonHolder;
import text.ToastUtil;

/**
 * 书籍详情: loads a book from the server (title, author, cover, introduction) and shows it with the
 * preview and chapter pages (BookDetailVPAdapter), a button to read it and one to put it on the
 * shelf. Its statics are the one place the app opens a book: {@link #startReading} picks the
 * reader for the book's format.
 */
public class BookDetailsActivity extends SupperActivity {

    /**
     * Extra keys; the comments screen is started with the same id and title keys.
     */
    static final String KEY_BOOK_ID = "book_id";
    static final String KEY_BOOK_TITLE = "book_title";
    static final String KEY_FROM = "from";
    static final String KEY_READ_NOW = "read_now";

    @InjectView(R.id.act_book_details_cover)
    ImageView coverView;

    @InjectView(R.id.act_book_details_title)
    TextView titleView;

    @InjectView(R.id.act_book_details_author)
    TextView authorView;

    @InjectView(R.id.act_book_details_desc)
    TextView descView;

    @InjectView(R.id.act_book_details_tab_layout)
    SlidingTabLayout tabLayout;

    @InjectView(R.id.act_book_details_view_pager)
    ViewPager viewPager;

    @InjectView(R.id.act_book_details_add_shelf)
    TextView addShelfButton;

    @InjectView(R.id.act_book_details_read)
    TextView readButton;

    @InjectView(R.id.act_book_details_comments)
    TextView commentsButton;

    @InjectView(R.id.act_book_details_err_layout)
    ViewGroup errLayout;

    private String bookId;
    /**
     * Null until the details have loaded; the read and add-to-shelf buttons do nothing while it is
     * null.
     */
    private Book book;

    // ------------------------------------------------------------------ how the screen is opened

    /** The details of the book with this id; {@code from} names the opener for statistics. */
    public static Intent createIntent(Context ctx, String bookId, String title, String from) {
        Intent intent = new Intent(ctx, BookDetailsActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_BOOK_TITLE, title);
        intent.putExtra(KEY_FROM, from);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for such callers.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The details of a book the caller holds, with its source (SF) when it has one. */
    public static Intent createIntent(Context ctx, Book2 book, String from) {
        Intent intent = createIntent(ctx, book.getBookID(), book.getBookTitle(), from);
        putSfToIntent(book.getBookSF(), intent);
        return intent;
    }

    /** The details of a book that goes on to the reader as soon as it is loaded when {@code readNow}. */
    public static Intent createIntent(Context ctx, String bookId, boolean readNow, String from) {
        // A generic title is shown until the real one arrives with the loaded book.
        return createIntent(ctx, bookId, "书籍详情", from).putExtra(KEY_READ_NOW, readNow);
    }

    /** Opens the details of the book, with the source the caller gives. */
    public static void open(Book2 book, Context ctx, SF sf) {
        // The source doubles as the opener name for statistics, as its string form, or null if
        // there is none.
        Intent intent = createIntent(ctx, book.getBookID(), book.getBookTitle(), sf == null ? null : sf.toString());
        putSfToIntent(sf, intent);
        ctx.startActivity(intent);
    }

    // ------------------------------------------------------------------ opening a book to read

    /** The intent of the reader for the book's format, or null for a PDF (not supported here). */
    private static Intent readerIntent(Context ctx, Book2 book) {
        // Cartoons are checked first, so a cartoon book never reaches the type tests below.
        if (book.isCartoonBook()) {
            return CartoonReadingH5Activity.createIntent(ctx, asBook(book));
        }
        // Both PDF types are handed to PdfReaderHelper.detailPDFReader, and null is returned so
        // the caller starts nothing itself.
        if (book.getBookType() == Book2.BookType.PDF || book.getBookType() == Book2.BookType.PDFV2) {
            PdfReaderHelper.detailPDFReader(ctx, book);
            return null;
        }
        return BookReadingActivityNew.createIntentForBook(ctx, book);
    }

    /** Opens the book in the reader its format needs, with its source. */
    public static void startReading(Book2 book, Context ctx, SF sf) {
        Intent intent = readerIntent(ctx, book);
        if (intent != null) {
            putSfToIntent(sf, intent);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    /** Opens the book to read, handing the opening page, its statistics and the page trail on. */
    public static void startReadingWithStat(Book2 book, Activity act, SF sf, String statPage, Map<String, Object> params,
                                            List<String> pages) {
        // No FLAG_ACTIVITY_NEW_TASK here, since the caller is always an Activity.
        Intent intent = readerIntent(act, book);
        if (intent == null) {
            return;
        }
        putSfToIntent(sf, intent);
        intent.putExtra(KEY_FROM_ADDRESS, statPage);
        if (pages != null) {
            // The trail is joined into one string, e.g. ["首页", "书城"] becomes "首页>书城".
            intent.putExtra(KEY_FROM_PAGE_HISTORY, TextUtils.join(">", pages));
        }
        if (params != null && !params.isEmpty()) {
            // Page parameters go on as one JSON string, and only when there are any.
            putPageParamsToIntent(intent, GsonHolder.getGson().toJson(params));
        }
        act.startActivity(intent);
    }

    /** Opens the book to read for a landing (push, link, ad), carrying the landing's trail. */
    public static void openBook(Book2 book, Context ctx, LandModel land) {
        if (book == null) {
            return;
        }
        Intent intent = readerIntent(ctx, book);
        if (intent != null) {
            putLandToIntent(land, intent);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    /** Opens a book the server serves as a web page (format H5) in the web screen. */
    public static void openH5Book(Context ctx, Book2 book) {
        Intent intent = WebViewActivity.createIntent(ctx, book.getBookTitle(), book.getBookURL(), false);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Opens a cartoon at the given chapter. */
    public static void openChapter(Activity act, Book2 book, String chapterId) {
        // Only the cartoon reader can open a book at a given chapter.
        act.startActivity(CartoonReadingH5Activity.createIntentForChapter(act, asBook(book), chapterId));
    }

    /**
     * Records that the user bought the whole book (so the book opens as bought from now on) and
     * counts the purchase with the gold it cost.
     */
    public static void notifyBookBought(Context ctx, String userId, float payGold, float bookScore, String bookId) {
        BookExtraInfoBuyRecord record = new BookExtraInfoBuyRecord();
        record.setBookId(bookId);
        record.setUserId(userId);
        // The DAO is fetched from the RoboGuice injector because this static method has no
        // injected fields.
        RoboGuice.getInjector(ctx).getInstance(BookExtraInfoBuyRecordDao.class).saveOrUpdate(record);
        Map<String, String> attrs = new HashMap<>();
        attrs.put("book_id", bookId);
        attrs.put("pay_gold", String.valueOf(payGold));
        attrs.put("book_score", String.valueOf(bookScore));
        // Gold and score are sent as strings in the analytics attributes.
        Analytics.onEvent(ctx, "Book_Buy", attrs);
    }

    private static Book asBook(Book2 book) {
        // A Book2 that is not already a Book is converted by writing it to JSON and reading it
        // back as a Book, so fields with matching names carry over.
        return book instanceof Book ? (Book) book
                : GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(book), Book.class);
    }

    // ------------------------------------------------------------------ the screen

    @Override
    protected int getContentView() {
        return R.layout.act_book_details;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("书籍详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        String title = getIntent().getStringExtra(KEY_BOOK_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Listeners are set before the id check, but the read button ignores taps until a book has
        // loaded.
        readButton.setOnClickListener(v -> {
            if (book != null) {
                startReading(book, this, getSfByIntent());
            }
        });
        addShelfButton.setOnClickListener(v -> addToShelf());
        // the book's comments (CommentsListActivity reads the same extras)
        commentsButton.setOnClickListener(v -> startActivity(new Intent(this, CommentsListActivity.class)
                .putExtra(KEY_BOOK_ID, bookId).putExtra(KEY_BOOK_TITLE, titleView.getText().toString())));
        // Without an id there is nothing to load, so the screen shows a message and closes.
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.show(this, "书籍不存在");
            finish();
            return;
        }
        loadBook();
    }

    @Override
    protected void onRetryButtonClick() {
        // The error layout is hidden before the retry; a new failure shows it again.
        errLayout.setVisibility(View.GONE);
        loadBook();
    }

    private void loadBook() {
        // The opener name from the extras goes to the server with the id.
        new LoadDetailsTask(this, bookId, getIntent().getStringExtra(KEY_FROM)) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
            }

            @Override
            protected void onSuccess(BookInfo info) throws Exception {
                super.onSuccess(info);
                showBook(info);
                // showBook has set the book by now, so the read-now case opens the reader as soon
                // as the details arrive.
                if (getIntent().getBooleanExtra(KEY_READ_NOW, false)) {
                    startReading(book, BookDetailsActivity.this, getSfByIntent());
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // On failure, the retry view goes into the error layout, and onRetryButtonClick
                // reloads.
                errLayout.setVisibility(View.VISIBLE);
                addRetryView(errLayout, e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
        // LimitFreeTask runs alongside the details load, and again on every retry.
        new LimitFreeTask(this, bookId).execute();
    }

    private void showBook(BookInfo info) {
        book = info.getBook();
        titleView.setText(book.getBookTitle());
        authorView.setText(book.getBookAuthor());
        descView.setText(book.getBookDesc());
        try {
            // If the image loader cannot be used, the exception is swallowed so the rest of the
            // details still show.
            ImageLoader.getInstance().displayImage(book.getBookCoverURL(), coverView);
        } catch (Exception e) {
            // no image loader yet: the placeholder cover stays
        }
        // The tab titles are handed to BookDetailVPAdapter with the loaded details; the tab layout
        // follows the pager.
        viewPager.setAdapter(new BookDetailVPAdapter(getSupportFragmentManager(), Arrays.asList("简介", "目录"), info));
        tabLayout.setViewPager(viewPager);
    }

    private void addToShelf() {
        if (book == null) {
            return;
        }
        new BookAddToDBTask(this, book) {
            @Override
            protected void onSuccess(Boolean added) throws Exception {
                super.onSuccess(added);
                // Other screens are told the book list changed so the shelf can show the new book.
                notifyBookListChanged();
                ToastUtil.show(BookDetailsActivity.this, "已加入书架！");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(BookDetailsActivity.this, "加入失败，请重试");
            }
        }.execute();
    }

    /**
     * Loads the book's details; when the server's answer does not carry the book itself, the book
     * is fetched by its id, so the screen always has a book to read and to shelve.
     */
    static class LoadDetailsTask extends BaseRoboAsyncTask<BookInfo> {
        @Inject
        BookService bookService;

        private final String bookId;
        private final String from;

        LoadDetailsTask(Context ctx, String bookId, String from) {
            super(ctx);
            this.bookId = bookId;
            this.from = from;
        }

        @Override
        protected BookInfo run() throws Exception {
            // A null answer is turned into an empty BookInfo so that the fallback below still
            // runs.
            BookInfo info = bookService.getBookInfo(bookId, from);
            if (info == null) {
                info = new BookInfo();
            }
            if (info.getBook() == null) {
                // The book is fetched by its id; if no book comes back the task fails with
                // "书籍不存在", which the screen shows through onException with a retry view.
                List<Book> books = bookService.getBooksByIds(bookId);
                if (books == null || books.isEmpty()) {
                    throw new Exception("书籍不存在");
                }
                info.setBook(books.get(0));
            }
            return info;
        }
    }
}
