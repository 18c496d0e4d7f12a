/*
 * Loads one book by id on two pool threads. One thread reads the book locally or from the server.
 * The other asks the server whether the book is free to read, unless the shared static cache
 * already holds that answer. A CountDownLatch sized to the number of submitted jobs holds the
 * caller until each job is done. The free-read answer is then cached for isFreeRead, and when
 * setChapterId was called, the chapter's list position is saved as the book's read record.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.core.log.Logger;
import com.google.inject.Inject;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;
import app.reader.OnLineReadHelper;
import bookdetail.BookInfo;
import text.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 通过bookId加载图书
 *
 * 设置章节id后，同时保存该章节的阅读记录
 */
public class LoadBookByIdTask extends BaseRoboAsyncTask<Book2> {
    @Inject
    BookDao bookDao;
    private final String bookId;
    private String chapterId;
    /**
     * Passed to GetBookTask as its loadMode; 3 matches none of the 1, 2 or 4 branches, so the book
     * is looked up locally first and fetched from the server only when absent.
     */
    private int retryCount = 3;
    /**
     * Book supplied by the caller, possibly null; it only influences which load mode GetBookTask
     * uses.
     */
    private Book2 book;
    private static final String TAG = LoadBookByIdTask.class.getSimpleName();
    // 按bookId缓存GetOnOffTask的查询结果
    private static volatile ConcurrentHashMap<String, Boolean> freeReadCache = new ConcurrentHashMap<String, Boolean>();

    @Override
    protected Book2 run() throws Exception {
        return loadBook();
    }

    /**
     * Returns false both for a book never checked and for one whose check failed, since a failed
     * check (result 0) is never put in the cache.
     */
    public static boolean isFreeRead(String bookId) {
        if (freeReadCache.containsKey(bookId)) {
            return freeReadCache.get(bookId).booleanValue();
        }
        return false;
    }

    public LoadBookByIdTask(Context context, String bookId, Book2 book) {
        super(context);
        this.bookId = bookId;
        this.book = book;
    }

    public String getBookId() {
        return bookId;
    }

    protected Book2 loadBook() throws Exception {
        ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(2);
        // One latch count per submitted job: the book load always runs, while the free-read check
        // runs only when the cache has no entry for this book.
        int latchCount=2;
        if(freeReadCache.containsKey(bookId)){
            latchCount=1;
        }
        CountDownLatch latch = new CountDownLatch(latchCount);
        // Both jobs count the latch down in a finally block, so the await below returns even when
        // a job throws.
        Future<Book2> getTask = threadPoolExecutor.submit(new GetBookTask(bookId, book, retryCount, bookDao, latch));
        Future<Integer> getOnOffTask = null;
        if (latchCount>=2) {
            try {
                getOnOffTask = threadPoolExecutor.submit(new GetOnOffTask(bookId, latch));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            latch.await();
            threadPoolExecutor.shutdown();// shutdown后，任务照常执行。执行完后线程全部推出
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getOnOffTask != null) {
            // 1 means free and -1 not free; 0, returned when the server call threw, leaves the
            // cache untouched so the next load asks again.
            Integer onOff = getOnOffTask.get();
            if (onOff == 1) {
                freeReadCache.put(bookId, true);
            } else if (onOff == -1) {
                freeReadCache.put(bookId, false);
            }
        }
        if(StringUtils.isNotEmpty(chapterId)){
            List<OnlineChapterInfo> chapterInfoList = null;
            try {
                chapterInfoList = OnLineReadHelper.getOnLineChapterInfoList(bookId);
            } catch (Exception e) {
                Logger.e(TAG, "章节列表获取出错：", e);
                e.printStackTrace();
            }
            // When the chapter list cannot be obtained, the whole task yields null even though the
            // book itself may have loaded.
            if(null == chapterInfoList || chapterInfoList.size() == 0){
                Logger.e(TAG, "chapterInfoList is null");
                return null;
            }
            int index = -1;
            for(int i=0, size=chapterInfoList.size();i<size;i++){
                OnlineChapterInfo info = chapterInfoList.get(i);
                // Ids are matched ignoring case; the saved index is the position in the list
                // getOnLineChapterInfoList returned.
                if(chapterId.equalsIgnoreCase(info.getId())) {
                    index = i;
                    break;
                }
            }
            // An unknown chapter id is only logged; no read record is written and the loaded book
            // is still returned.
            if(index == -1){
                Logger.e(TAG, "未找到对应的章节索引,chapter_id=" + chapterId);
            } else {
                try {
                    ReadRecord readRecord = ReadRecord.create(bookId);
                    readRecord.setChapterIndex(index);
                    ReadRecordDao.getReadRecordDao().saveReadRecord(readRecord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // GetBookTask catches every Throwable, so this yields null rather than throwing when the
        // book could not be loaded.
        return getTask.get();
    }

    /**
     * Returns this for chaining; it only has an effect when called before the task runs.
     */
    public LoadBookByIdTask setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }


    /**
     * Asks the server whether a book is free to read, giving 1 for yes, -1 for no and 0 when the
     * call threw; the latch is counted down in every case.
     */
    public static class GetOnOffTask implements Callable<Integer> {
        final String bookId;
        final CountDownLatch latch;

        @Override
        public Integer call() throws Exception {
            return checkFree();
        }

        public GetOnOffTask(String bookId, CountDownLatch latch) {
            this.bookId = bookId;
            this.latch = latch;
        }

        public Integer checkFree() throws Exception {
            int res = 0;
            try {
                res = new BookService().isFreeRead(bookId) ? 1 : -1;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
            return res;
        }
    }


    /**
     * Picks a source by loadMode: 1 reads only the local DAO, 2 only the server, 4 the server and
     * then the DAO on a null result, and any other value the DAO and then the server.
     */
    public static class GetBookTask implements Callable<Book2> {
        final String bookId;
        final Book2 book;
        int loadMode;
        final BookDao bookDao;
        final CountDownLatch latch;

        @Override
        public Book2 call() throws Exception {
            return loadBook();
        }

        public GetBookTask(String bookId, Book2 book, int loadMode, BookDao bookDao, CountDownLatch latch) {
            this.bookId = bookId;
            this.book = book;
            this.loadMode = loadMode;
            this.bookDao = bookDao;
            this.latch = latch;
        }


        // 从本地获取
        private Book2 loadBookFromCache() {
            // Returns null when the DAO throws or holds no book for the id.
            Book2 b2 = null;
            try {
                b2 = bookDao.getBook(bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b2;
        }

        // 从服务器获取数据
        private Book2 loadBookFromServer() {
            Book2 b2 = null;
            try {
                // The second argument is this task's class name; a null BookInfo leaves the result
                // null.
                BookInfo bookInfo = new BookService().getBookInfo(bookId, LoadBookByIdTask.class.getName());
                if (bookInfo != null)
                    b2 = bookInfo.getBook();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b2;
        }

        public Book2 loadBook() throws Exception {
            Book2 b2 = null;
            try {
                // A caller-supplied book whose getTempInfoIsFull() is 0 forces mode 3, the
                // local-then-server order, whatever mode was passed in.
                if (book != null && book.getTempInfoIsFull() == 0) {
                    loadMode = 3;
                }
                // 从本地获取
                if (loadMode == 1) {
                    b2 = loadBookFromCache();
                } else if (loadMode == 2) {
                    // 从网络获取
                    b2 = loadBookFromServer();
                } else if (loadMode == 4) {
                    // 先从网络获取，失败后去本地查询
                    b2 = loadBookFromServer();
                    if (b2 == null) {
                        b2 = loadBookFromCache();
                    }
                } else { // 先查询本地，如果本地不存在则从网络获取
                    b2 = loadBookFromCache();
                    if (b2 == null) {
                        b2 = loadBookFromServer();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Counted down in finally so the waiting caller is released even when loading
                // throws.
                latch.countDown();
            }
            return b2;
        }
    }
}
