/*
 * Builds the bookshelf banner data in the background. It fetches the banner image list for
 * logged-in users, then fetches coupon books and keeps those that are also on the local shelf,
 * still within their end date and not already fully bought. The kept coupon books go into a static
 * map shared across the process. The static methods read that map so other code can list the
 * books, drop one, test membership or get a label for a book. loadBookShelf also sets bannerText
 * and bannerCount, so those fields mean something only after run has finished.
 */
package com.zalratec.task;

import android.content.Context;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.app.model.Book2;
import com.app.model.JXImageItem;
import com.app.model.UserInfo;
import com.yq.task.online.TaskStatus;
import com.app.util.UserManager;

import app.net.BookService;
import app.resp2.BookList;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GetBookShelfBannerTask extends BaseRoboAsyncTask<List<JXImageItem>> {

    private static final String logTag = GetBookShelfBannerTask.class
            .getSimpleName();
    @Inject
    BookService shelfService;

    public GetBookShelfBannerTask(Context context) {
        super(context);
    }

    @Inject
    BookDao bookDao;
    @Inject
    BookExtraInfoBuyRecordDao purchaseDao;

    /**
     * Short label built from a shelf title; it is overwritten only when a new non-empty label is
     * found while logged in.
     */
    private volatile String bannerText = null;
    /**
     * Number of banner slots: 1 for a non-empty image list plus 1 when bannerText is set, so it
     * ranges from 0 to 2.
     */
    private volatile int bannerCount = 0;

    /**
     * Coupon books from the latest load, keyed by book ID; the load, getCouponBookList and
     * removeBook lock on the map itself.
     */
    private static final LinkedHashMap<String, Book2> cachedBooks = new LinkedHashMap<String, Book2>();

    /**
     * Failures in either request are caught and logged, so a missing banner list or coupon list
     * never aborts the task; the returned value is the banner list and may be null.
     */
    protected List<JXImageItem> loadBookShelf() throws Exception {
        List<JXImageItem> lst = null;
        try {
            if (UserManager.isLogin()) {
                lst = shelfService.getShelfBannerList();
            }
            Logger.e(logTag, "lstSize=" + (lst != null ? lst.size() : -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole image list counts as one slot, whatever its size.
        int lstCount = (lst != null && lst.size() > 0) ? 1 : 0;

        List<Book2> couponBookList = null;
        try {
            // While global free reading is active no coupon request is made, so the cache ends up
            // cleared below.
            BookList lstBook = UserInfo.hasGlobalFree() ? null : shelfService.getCouponBooks();
            if (lstBook == null) {
                Logger.e(logTag, "lstBook is null");
            } else {
                couponBookList = lstBook.getBooks();
                Logger.e(logTag, "couponBookList.size()=" + (couponBookList != null ? couponBookList.size() : -1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Matches are collected off to the side so the shared map is replaced in one step under
        // its lock.
        HashMap<String, Book2> tmpCachedBooks = new HashMap<String, Book2>();
        if (couponBookList != null && couponBookList.size() > 0) {
            List<Book2> bookList = bookDao.getBookList(-1, null);
            if (bookList != null && bookList.size() > 0) {

                // 满足条件的书籍
                long nowTimeMillis = System.currentTimeMillis();
                HashMap<String, Book2> couponBooks = new HashMap<>();
                for (Book2 book : couponBookList) {
                    book.setTempInfoIsFull(0);

                    // A coupon book that is already bought and must be bought as a whole gives no
                    // benefit, so it is dropped.
                    if (isBuyed(book) && book.isNeedBuyAll()) {
                        continue;
                    }

                    String bookID = book.getBookID();

                    // 最晚可阅读时间
                    long endMills = book.getMillisByEndDate();
                    // The end instant itself still counts as valid here, while getCouponTag
                    // requires the time to be strictly before it.
                    if (nowTimeMillis <= endMills) {
                        couponBooks.put(bookID, book);
                    }
                }

                String contionText = null;
                // Walks the local shelf rather than the coupon list, so only coupon books the user
                // has shelved are kept, and the label comes from the first such shelf entry.
                for (Book2 book : bookList) {
                    String bookID = book.getBookID();
                    if (couponBooks.containsKey(bookID)) {
                        Book2 book2 = couponBooks.get(bookID);
                        if (book2 == null) {
                            continue;
                        }
                        // 满足条件的
                        if (StringUtils.isEmpty(contionText)) {
                            contionText = StringUtils.replaceTrim_R_N(book.getBookTitle());
                            // Titles over 8 characters become their first 7 plus an ellipsis: a
                            // 10-character title yields 7 characters and three dots, while an
                            // 8-character title stays whole.
                            if (contionText.length() > 8) {
                                contionText = contionText.substring(0, 7) + "...";
                            }
                        }
                        // Stores the coupon copy of the book, which carries the end date and tag,
                        // not the shelf copy.
                        tmpCachedBooks.put(bookID, book2);
                    }
                }
                if (StringUtils.isNotEmpty(contionText) && UserManager.isLogin()) {
                    bannerText = contionText;
                }
            }
        }
        // The cache is cleared even when nothing matched, so it reflects only the latest load.
        synchronized (cachedBooks) {
            cachedBooks.clear();
            if (tmpCachedBooks.size() > 0) {
                cachedBooks.putAll(tmpCachedBooks);
            }
        }
        bannerCount = lstCount;
        if (StringUtils.isNotEmpty(bannerText)) {
            bannerCount += 1;
        }
        return lst;
    }

    /**
     * An online book counts as bought when its purchase list is non-empty, and a failure there
     * counts as not bought. Any other book is checked in the purchase table against the current
     * user's ID, or an empty ID when no user is set.
     */
    private boolean isBuyed(Book2 book) {
        String bookID = book.getBookID();
        if (book.getBookType() == Book2.BookType.ONLINE) {
            try {
                // 获取已经购买的在线书籍
                List<String> list = TaskStatus.getBuyedList(bookID);
                return list != null && list.size() > 0;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            UserInfo userInfo = UserManager.getCurrentUser();
            String userID = userInfo != null ? userInfo.getUserID() : "";
            return purchaseDao.isBuyed(bookID, userID);
        }

        return false;
    }

    /**
     * Returns a fresh list, so callers can iterate or change it without holding the lock.
     */
    public static List<Book2> getCouponBookList() {
        synchronized (cachedBooks) {
            if (cachedBooks.size() == 0) {
                return new ArrayList<Book2>();
            }
            return new ArrayList<Book2>(cachedBooks.values());
        }
    }

    public static void removeBook(String bookID) {
        synchronized (cachedBooks) {
            if (cachedBooks.size() == 0) {
                return;
            }

            if (cachedBooks.containsKey(bookID)) {
                cachedBooks.remove(bookID);
            }
        }
    }

    /**
     * Returns 限免 for tag 3 and 优惠 for any other tag while the book is cached and its end time has
     * not been reached. It returns null under global free reading, for an uncached book or for an
     * expired one.
     */
    public static String getCouponTag(String bookID) {
        // 不是全局限免
        if ((!UserInfo.hasGlobalFree())) {
            Book2 book = cachedBooks.get(bookID);
            if (book != null) {
                long endMills = book.getMillisByEndDate();
                if (System.currentTimeMillis() < endMills) {
                    int bookTag = book.getBookTag();
                    return (bookTag == 3) ? "限免" : "优惠";
                }
            }
        }
        return null;
    }

    /**
     * Reports membership from the last load, with no end-date check.
     */
    public static boolean containsBookId(String bookID) {
        return cachedBooks.containsKey(bookID);
    }

    @Override
    protected List<JXImageItem> run() throws Exception {
        return loadBookShelf();
    }

}
