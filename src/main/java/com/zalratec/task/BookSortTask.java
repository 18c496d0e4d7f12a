/*
 * Orders a copy of the shelf's book list for display. It first picks a last-read book, either from
 * the user's stored last-read ID or from the newest read record whose book is imported or has
 * primary category "1". It then walks the list to assign read times, diverting source-"7" books
 * into a separate imported list when config flag A15 is 1 and their IDs are not yet in the
 * sort-handled map. Diverted books and books the pool DAO reports as pooled are removed, the rest
 * are sorted by BookComparator with the given sort type, and diverted IDs are saved to the handled
 * map.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UmengAllConfig;
import com.yq.task.specialbook.BuildInBookLoadTask;
import com.app.model.Book2;
import com.app.model.BookFeed;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookFeedDao;
import com.zalratec.db.ReadRecordDao;
import com.pelvivik.core.ReadRecord;
import com.app.util.BookComparator;
import com.app.util.UserManager;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookSortTask extends BaseRoboAsyncTask<List<Book2>> {

    private final String tag = "BookSortTask";
    List<Book2> books;

    @Inject
    BookDao bookDao;

    @Inject
    BookFeedDao poolDao;

    @Inject
    ReadRecordDao bookIdDao;

    int sortType;

    public BookSortTask(Context context, List<Book2> books, int sortType) {
        super(context);

        // Copying lets the task remove and sort without changing the caller's list, but the Book2
        // objects are shared, so read times set below are visible to the caller.
        this.books = new ArrayList<Book2>(books);
        this.sortType = sortType;
    }

    public List<Book2> getBooks() {
        return books;
    }

    @Override
    public List<Book2> run() throws Exception {
        return loadBooks();
    }

    public List<Book2> loadBooks() throws Exception {
        if (books == null) {
            books = new ArrayList<>();
        }

        try {
            String bookId = UserManager.getLastReadBookId();
            if (StringUtils.isNotEmpty(bookId)) {
                // Any exception here, including the one thrown when getBook returns null, is only
                // printed, leaving lastReadBook unset so the read-record fallback runs.
                try {
                    Book2 book = bookDao.getBook(bookId);
                    if ("1".equals(StringUtils.replaceTrim_R_N(book.getPrimaryCategory()))) {
                        lastReadBook = book;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (lastReadBook == null) {
                // Records come newest first, so the first stored book that is imported or has
                // category "1" wins; IDs with no book in the database are skipped.
                List<String> bookIdList = bookIdDao.getBookIdListOrderByDateDesc();
                for (String readRecrodBookId : bookIdList) {
                    Book2 book = bookDao.getBook(readRecrodBookId);
                    if (book != null) {
                        if (book.isImportedBook()) {
                            lastReadBook = book;
                            break;
                        }
                        if ("1".equals(StringUtils.replaceTrim_R_N(book.getPrimaryCategory()))) {
                            lastReadBook = book;
                            break;
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> sortHandlerMap = BuildInBookLoadTask.getSortHandedMap();
        UmengAllConfig umengAllConfig = UserManager.getConfig();
        importedBooks = new ArrayList<Book2>();
        // Filled with every book, the default one included, so pooled entries can later be found
        // by ID; with duplicate IDs the last book is kept.
        Map<String, Book2> bookMap = new HashMap<>();
        // Counter for placeholder read times, starting at 1.
        int i = 1;
        for (Book2 book : books) {
            //生成map备用
            bookMap.put(book.getBookID(), book);

            // 跳过默认书籍
            if ("DEFAULT".equalsIgnoreCase(book.getBookID())) {
                continue;
            }
            // A source-"7" book is hidden only while A15 is 1 and its ID is unhandled; once its ID
            // is recorded at the end of this method, it stays in the list on later runs.
            if ("7".equals(book.getFromSource()) && umengAllConfig.getA15() == 1 && !sortHandlerMap.containsKey(book.getBookID())) {
                importedBooks.add(book);
                continue;
            }

            // Stamping the current time makes the last-read book the most recent entry whatever
            // its stored time was.
            if (lastReadBook != null && book.getBookID().equals(lastReadBook.getBookID())) {
                book.setLastReadTime(System.currentTimeMillis());
                continue;
            }

            // 如果书籍的最后阅读时间不大于0，则对其进行处理
            if (book.getLastReadTime() <= 0) {
                // For example, three books with no read time and no record, in list order, get 1,
                // 2 and 3. These values are below any real millisecond timestamp but still keep
                // the books' list order among themselves.
                ReadRecord bookRecord = ReadRecordAllListLoadTask.getBookRecordMap(book.getBookID());
                if (bookRecord != null) {
                    book.setLastReadTime(bookRecord.getLastReadDateMillis());
                } else {
                    book.setLastReadTime(i);
                    ++i;
                }
            }

        }
        //如果有匹配到的导入的书籍就不显示
        if (importedBooks.size() > 0) {
            //从数据源中移除这些数据
            books.removeAll(importedBooks);
        }

        try {
            //列表中移出已入池的书籍
            List<BookFeed> poolInBooks = poolDao.queryPoolIn();
            if (poolInBooks != null) {
                for (BookFeed book : poolInBooks) {
                    // An ID missing from bookMap yields null, and removing null leaves the list
                    // unchanged when it holds no nulls.
                    books.remove(bookMap.get(book.getBookId()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting runs after both removals, so only the books that will be shown are ordered.
        Collections.sort(books, new BookComparator(sortType));
        //把没有处理过导入书籍添加到本地map
        if (importedBooks != null && importedBooks.size() > 0) {
            for (Book2 book : importedBooks) {
                sortHandlerMap.put(book.getBookID(), "-");
            }
            BuildInBookLoadTask.saveSortHandedMap(sortHandlerMap);
        }
        return books;
    }

    /**
     * 最后阅读的书籍
     */
    volatile Book2 lastReadBook;

    /**
     * Reflects the most recent load and is null when no book qualified.
     */
    public Book2 getLastReadBook() {
        return lastReadBook;
    }

    /**
     * Rebuilt on every load and read through getBuildInBookList; it is volatile, so another thread
     * sees the assigned reference.
     */
    volatile List<Book2> importedBooks;

    /**
     * 获取内置包里没有的书籍
     */
    public List<Book2> getBuildInBookList() {
        return importedBooks;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
