/*
 * Lists books found one of several ways, one page at a time, on top of NewBookListActivity's
 * paging. Each static factory stores a Mode, a key and a title in the intent. loadPage reads them
 * back and runs PageTask, which calls the service for that mode and turns the result into a list
 * of Book2. The list is handed to onPageLoaded, or the error to onPageFailed.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;

import com.app.model.Book2;
import com.app.model.BookItemResult;
import com.app.model.CategoryBooks;
import com.app.model.BookTag;
import com.app.model.Rank;
import com.app.model.Special;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.ArrayList;
import java.util.List;

import af.loading.CategoryInfo;
import af.loading.SortType;
import app.net.ApiService;
import app.net.BookService;
import bookdetail.BookItem;

/**
 * A list of books found one way: by a keyword (a 《title》 tapped in a comment, a hot word), by a
 * tag, in a ranking, from a partner, in a book series, in a category (its finished books apart),
 * or the user's favourites (收藏). Shown page
 * by page like {@link NewBookListActivity}; a book opens its details.
 */
public class BookListActivity extends NewBookListActivity {

    /**
     * Extra keys for the mode and for whether a ranking is computed by the server.
     */
    static final String KEY_MODE = "list_mode";
    static final String KEY_SERVER_RANK = "list_server_rank";

    /** How the list is found. */
    enum Mode {
        /**
         * Sent as a Serializable extra; PageTask switches on it.
         */
        KEYWORD, TAG, RANK, PARTNER, SERIES, FAVOURITE, CATEGORY, FINISHED
    }

    /** The books whose title or author has the keyword. */
    public static Intent createIntent(Context ctx, String keyword) {
        return intent(ctx, Mode.KEYWORD, keyword, keyword);
    }

    /** The books of a tag. */
    public static Intent createIntent(Context ctx, BookTag tag) {
        return intent(ctx, Mode.TAG, tag.getTagID(), tag.getTagName());
    }

    /** The books of a ranking: one the server computes (IsServices "1") or an edited one. */
    public static Intent createIntent(Context ctx, Rank rank) {
        // Only the exact string "1" marks a server ranking; anything else, null included, loads
        // the edited one.
        return intent(ctx, Mode.RANK, rank.getID(), rank.getRankName())
                .putExtra(KEY_SERVER_RANK, "1".equals(rank.getIsServices()));
    }

    /** The finished (完本) books of a category. */
    public static Intent createFinishIntent(Context ctx, String categoryId) {
        return intent(ctx, Mode.FINISHED, categoryId, "完本");
    }

    /** The books of a category, from the category's 收藏 list entry. */
    public static Intent createCategoryCollectIntent(Context ctx, String categoryId, String name) {
        // The category 收藏 and 排行 entries both use CATEGORY mode and differ only in the title
        // shown.
        return intent(ctx, Mode.CATEGORY, categoryId, name);
    }

    /** The books of a category, from its 新书 entry. */
    public static Intent createCategoryNewIntent(Context ctx, String categoryId) {
        return intent(ctx, Mode.CATEGORY, categoryId, "新书");
    }

    /** The books of a category, from its 排行 entry. */
    public static Intent createCategoryTopIntent(Context ctx, String categoryId, String name) {
        return intent(ctx, Mode.CATEGORY, categoryId, name);
    }

    /** The user's favourite books. */
    public static Intent createIntent(Context ctx) {
        // Favourites need no key; the signed-in user is used when the page loads.
        return intent(ctx, Mode.FAVOURITE, null, "我的收藏");
    }

    /** The books of a partner. */
    public static Intent createPartnerIntent(Context ctx, String partnerId, String title) {
        return intent(ctx, Mode.PARTNER, partnerId, title);
    }

    /** The books of a series (专题). */
    public static Intent createSpecialIntent(Context ctx, Special special) {
        return intent(ctx, Mode.SERIES, special.getSeriesID(), special.getSeriesName());
    }

    private static Intent intent(Context ctx, Mode mode, String key, String title) {
        // The mode and key are added to the intent that NewBookListActivity builds for this class
        // and title.
        return intent(ctx, BookListActivity.class, title).putExtra(KEY_MODE, mode).putExtra(KEY_KEY, key);
    }

    @Override
    protected void loadPage(final int page) {
        // Mode, key and the server-ranking flag are read from the intent on every page load, so
        // each page uses the same query.
        new PageTask(this, (Mode) getIntent().getSerializableExtra(KEY_MODE), getIntent().getStringExtra(KEY_KEY), page,
                getIntent().getBooleanExtra(KEY_SERVER_RANK, false)) {
            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                super.onSuccess(books);
                onPageLoaded(page, books, false);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                onPageFailed(e);
            }
        }.execute();
    }

    /** Loads one page of the list the mode names. */
    static class PageTask extends BaseRoboAsyncTask<List<Book2>> {
        @Inject
        BookService bookService;
        @Inject
        ApiService apiService;

        private final Mode mode;
        private final String key;
        private final int page;
        private final boolean serverRank;

        PageTask(Context ctx, Mode mode, String key, int page, boolean serverRank) {
            super(ctx);
            this.mode = mode;
            this.key = key;
            this.page = page;
            this.serverRank = serverRank;
        }

        @Override
        protected List<Book2> run() throws Exception {
            // Every branch returns a list; the search, tag, category and finished results are
            // converted from BookItem by books().
            switch (mode) {
                case KEYWORD:
                    return books(bookService.findBooksByKeywords(key, page));
                case TAG:
                    return books(apiService.getTagBooks(key, page));
                case RANK:
                    // Server rankings and edited rankings come from different service calls.
                    return serverRank ? bookService.getRankBooksFromServer(key, page) : bookService.getRankBooksFromLocal(key, page);
                case CATEGORY:
                    // A category page is asked for with a null second argument and fixed filter,
                    // sort and trailing values; only the key and page vary.
                    CategoryBooks inCategory = bookService.getCategoryBooks(key, null, page, CategoryInfo.Default, SortType.Unknown,
                            1, 0, 0);
                    return books(inCategory == null ? null : inCategory.getBooks());
                case FINISHED:
                    return books(bookService.getCompletedBooks(key, page));
                case PARTNER:
                    // Partner results are copied into a new List<Book2>.
                    return new ArrayList<Book2>(bookService.getBooksByPartnerId(key, page));
                case SERIES:
                    return bookService.getSeriesBooks(key, page, "");
                // FAVOURITE falls to the default branch, which needs a signed-in user.
                default:
                    UserInfo user = UserManager.getCurrentUser();
                    if (user == null) {
                        // Without a signed-in user there is nothing to fetch, so the page is
                        // empty.
                        return new ArrayList<>();
                    }
                    // The user's id and lgaxy token are sent with the request.
                    return bookService.getFavoriteBooks(user.getUserID(), user.getLgaxy(), page);
            }
        }

        /**
         * A null result gives an empty list instead of failing.
         */
        private static List<Book2> books(BookItemResult result) {
            return books(result == null ? null : result.getBooks());
        }

        /**
         * Each BookItem is turned into a Book2 by toBook; a null list gives an empty page.
         */
        private static List<Book2> books(List<BookItem> items) {
            List<Book2> books = new ArrayList<>();
            if (items != null) {
                for (BookItem item : items) {
                    books.add(toBook(item));
                }
            }
            return books;
        }
    }
}
