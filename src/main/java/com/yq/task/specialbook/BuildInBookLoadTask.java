/*
 * Fetches the server's book list for the user's current series at most once per interval, drops
 * ids the user removed locally and books already on the shelf, and saves the rest to the local
 * book database. run() delegates to loadBuiltInBooks, which hands the network call to
 * LoadBuiltInBookCallable on a one-thread executor and waits on a latch that the callable releases
 * in its finally block. Two JSON files back the filtering and counting: a capped list of removed
 * book ids, and a map of ids read by getSortHandedMap. The static helpers read and write both
 * files. Once run has finished, isNeedSort reports whether any candidate book was missing from
 * that map. Each method first builds a join point and passes it to TestReader.aspectOf().before.
 */
package com.yq.task.specialbook;

import android.content.Context;

import app.net.BookService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.resp2.BookList;
import app.stat.SF;
import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class BuildInBookLoadTask extends BaseRoboAsyncTask<List<Book2>> {
    static {
        initJoinPoints();
    }

    /**
     * Supplied by injection; used to read the ids already stored and to save each new book.
     */
    @Inject
    BookDao bookDao;

    /**
     * Assigned only at the end of loadBuiltInBooks, so it reads false until the task has run once.
     */
    private boolean hasNewBooks = false;

    @Override
    protected List<Book2> run() throws Exception {
        return loadBuiltInBooks();
    }

    public BuildInBookLoadTask(Context context) {
        super(context);
    }

    @SuppressWarnings("finally")
    protected List<Book2> loadBuiltInBooks() throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        List<Book2> result = null;
        long l_last_time = UserManager.getLastLoadTime();
        // Math.abs makes a clock set backwards count as elapsed time too. Example: a last load 25
        // hours ago gives 90,000,000 ms, which is above the 86,400,000 ms daily limit.
        long differ_mills = Math.abs(System.currentTimeMillis() - l_last_time);
        // 2,000 ms in debug mode, otherwise 86,400,000 ms, which is 24 hours.
        long limit_time = AppContast.isDebugModel() ? 1000 * 2 : 1000 * 60 * 60 * 24;
        //超过间隔时间且配置值为1时，才请求内置图书
        Future<List<Book2>> future = null;
        ExecutorService executorService = null;
        CountDownLatch latch = null;
        // If either condition fails, latch stays null and result stays null. The method then
        // returns an empty list with hasNewBooks false and never touches the database.
        if ((differ_mills > limit_time
                && UserManager.getConfig().getA13() == 1)) {
            //用于向服务器请求新的系列丛书信息
            executorService = Executors.newFixedThreadPool(1);
            // The count is one, so await returns once the callable's finally block calls
            // countDown, whether the fetch succeeded, returned null or threw.
            latch = new CountDownLatch(1);
            future = executorService.submit(new LoadBuiltInBookCallable(UserManager.getSeriesId(), latch));
        }

        if (latch != null) {
            try {
                latch.await();
                executorService.shutdown();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // The finally block fetches the callable's value even when await throws. get
                // blocks until the callable returns, and the value is null when the server list
                // was empty.
                result = future.get();
            }
        }

        // Read even when no fetch happened. Ids missing from this map are what newBooks counts.
        Map<String, String> map = getSortHandedMap();
        long l_current_time = System.currentTimeMillis();
        List<Book2> savedBooks = new ArrayList<Book2>();
        int newBooks = 0;
        // A null result here means either that no fetch was made or that the server list was
        // empty; both save nothing.
        if (result != null && result.size() > 0) {
            SF sf = SF.create("7");

            UserManager.getUserId();
            Map<String, String> existsBookIdMap = bookDao.getAllBookIdMap();

            for (Book2 book : result) {
                if (book == null)
                    continue;
                // 如果该图书在本地已经存在，不在显示
                if (existsBookIdMap != null && existsBookIdMap.containsKey(book.getBookID()))
                    continue;

                // The count is taken before the save attempt, so it also includes books whose save
                // then throws.
                if (!map.containsKey(book.getBookID())) {
                    newBooks++;
                }
                try {
                    // The book is added to savedBooks before its fields are set and it is saved,
                    // so the returned list can hold a book whose save failed. Errors are only
                    // printed and the loop moves on.
                    savedBooks.add(book);
                    book.setBookSF(sf);
                    // CheckBookExistsTask rejects only an empty or "0" primary category, so it
                    // treats books saved here with "1" as present.
                    book.setPrimaryCategory("1");
                    book.setDownloadTime(l_current_time);
                    Analytics.onEvent("Shelf_Inside_Book_Done", book.getBookTitle() + "_" + book.getBuiltText());
                    bookDao.saveBook(book);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: three saved books, two of them already in the map, gives newBooks = 1 and a
        // flag of true.
        hasNewBooks = newBooks > 0;
        return savedBooks;
    }

    /**
     * Returns the flag from the last run, and false before any run.
     */
    public boolean isNeedSort() {
        JoinPoint point = Factory.makeJP(isNeedSortJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return hasNewBooks;
    }

    /**
     * Always false for this task; what the base class does with the value is decided there.
     */
    @Override
    protected final boolean isOpened() {
        JoinPoint point = Factory.makeJP(isOpenedJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return false;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getRemovedBookIdList() {
        JoinPoint point = Factory.makeJP(getRemovedBookIdListJoinPoint, null, null);
        TestReader.aspectOf().before(point);
        String filepath = PathUtil.getRemovedBookIdFilePath();
        String idlist = null;
        try {
            idlist = FileUtils2.getTextByFilePath(filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(idlist))
            return new ArrayList<String>();
        List<String> list = null;
        try {
            Gson gson = GsonHolder.getGson();
            TypeToken<List<String>> token = new TypeToken<List<String>>() {
            };
            list = gson.fromJson(idlist, token.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null)
            list = new ArrayList<String>();
        return list;
    }

    /**
     * Appends the id and keeps at most 50 entries. Example: with 50 stored, adding one makes 51,
     * and index 0 (the oldest) is dropped. Null or blank ids are ignored, duplicates are not
     * checked, and write failures are only printed.
     */
    public static void saveBookIdListToFile(String bookId) {
        JoinPoint point = Factory.makeJP(saveBookIdListToFileJoinPoint, null, null, bookId);
        TestReader.aspectOf().before(point);
        if (bookId == null || bookId.trim().length() == 0)
            return;
        List<String> list = getRemovedBookIdList();
        if (list == null)
            list = new ArrayList();
        list.add(bookId);
        if (list.size() > 50) {
            list.remove(0);
        }
        String jsonText = null;
        try {
            Gson gson = GsonHolder.getGson();
            jsonText = gson.toJson(list);
            FileUtils2.saveTextToFilePath(PathUtil.getRemovedBookIdFilePath(),
                    jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("finally")
    public static Map<String, String> getSortHandedMap() {
        JoinPoint point = Factory.makeJP(getSortHandedMapJoinPoint, null, null);
        TestReader.aspectOf().before(point);
        String filepath = PathUtil.getDataDir() + "build_in_handed_map.data";
        String jsonText = null;
        try {
            jsonText = FileUtils2.getTextByFilePath(filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> result = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(jsonText)) {
            try {
                Gson gson = GsonHolder.getGson();
                TypeToken<Map<String, String>> token = new TypeToken<Map<String, String>>() {
                };
                result = gson.fromJson(jsonText, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Guarantees a non-null map even when parsing yields null or throws.
                if (result == null)
                    result = new HashMap<String, String>();
            }
        }
        return result;
    }

    /**
     * Overwrites the file that getSortHandedMap reads with handedMap as JSON. Failures are only
     * printed.
     */
    public static void saveSortHandedMap(Map<String, String> handedMap) {
        JoinPoint point = Factory.makeJP(saveSortHandedMapJoinPoint, null, null, handedMap);
        TestReader.aspectOf().before(point);
        String jsonText = null;
        try {
            Gson gson = GsonHolder.getGson();
            jsonText = gson.toJson(handedMap);
            FileUtils2.saveTextToFilePath(PathUtil.getDataDir() + "build_in_handed_map.data", jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the static block at the top of the class, so these static parts are set before
     * any method builds a join point from them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BuildInBookLoadTask.java", BuildInBookLoadTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.specialbook.BuildInBookLoadTask", "", "", "java.lang.Exception", "java.util.List"), 43);
        isNeedSortJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isNeedSort", "com.yq.task.specialbook.BuildInBookLoadTask", "", "", "", "boolean"), 103);
        isOpenedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("14", "isOpened", "com.yq.task.specialbook.BuildInBookLoadTask", "", "", "", "boolean"), 108);
        getRemovedBookIdListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRemovedBookIdList", "com.yq.task.specialbook.BuildInBookLoadTask", "", "", "", "java.util.List"), 153);
        saveBookIdListToFileJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "saveBookIdListToFile", "com.yq.task.specialbook.BuildInBookLoadTask", "java.lang.String", "ids", "", "void"), 176);
        getSortHandedMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSortHandedMap", "com.yq.task.specialbook.BuildInBookLoadTask", "", "", "", "java.util.Map"), 196);
        saveSortHandedMapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "saveSortHandedMap", "com.yq.task.specialbook.BuildInBookLoadTask", "java.util.Map", "handedMap", "", "void"), 220);
    }

    private static JoinPoint.StaticPart runJoinPoint;
    private static JoinPoint.StaticPart isNeedSortJoinPoint;
    private static JoinPoint.StaticPart isOpenedJoinPoint;
    private static JoinPoint.StaticPart getRemovedBookIdListJoinPoint;
    private static JoinPoint.StaticPart saveBookIdListToFileJoinPoint;
    private static JoinPoint.StaticPart getSortHandedMapJoinPoint;
    private static JoinPoint.StaticPart saveSortHandedMapJoinPoint;

    /**
     * Fetches the series' books through BookService, drops ids found in the removed list and
     * returns the rest. It is a raw Callable, so call returns Object, and loadBuiltInBooks reads
     * the value through a Future<List<Book2>>.
     */
    public static class LoadBuiltInBookCallable implements Callable {

        private final int seriesId;
        private final CountDownLatch latch;

        /**
         * latch must not be null, because the finally block in loadBooks calls countDown on every
         * path.
         */
        public LoadBuiltInBookCallable(int seriesId, CountDownLatch latch) {
            this.seriesId = seriesId;
            this.latch = latch;
        }

        @Override
        public Object call() throws Exception {
            return loadBooks();
        }

        public List<Book2> loadBooks() throws Exception {
            JoinPoint point = Factory.makeJP(callJoinPoint, this, this);
            TestReader.aspectOf().before(point);
            List<Book2> books = new ArrayList<Book2>();
            try {
                BookService specialBookApi = new BookService();
                BookList bookContainer = specialBookApi.getSeriesBooks(seriesId);

                List<Book2> tmpList = null;
                if (bookContainer != null) {
                    tmpList = bookContainer.getBooks();
                }
                // Returns null rather than an empty list; the caller treats both the same way, as
                // nothing to save.
                if (tmpList == null || tmpList.size() == 0) {
                    return null;
                }

                List<String> removedBookIdList = getRemovedBookIdList();
                if (removedBookIdList == null) {
                    removedBookIdList = new ArrayList<String>();
                }

                for (Book2 book : tmpList) {
                    // Example: the server returns ids A, B and C while the removed list holds B,
                    // so A and C are returned.
                    if (removedBookIdList.contains(book.getBookID())) {
                        continue;
                    }
                    books.add(book);
                }
                return books;
            } catch (Exception e) {
                e.printStackTrace();
                return books;
            } finally {
                // Runs on every exit, including the early null return, so the waiting thread is
                // always released.
                latch.countDown();
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("BuildInBookLoadTask.java", LoadBuiltInBookCallable.class);
            callJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "call", "com.yq.task.specialbook.BuildInBookLoadTask$LoadBuiltInBookCallable", "", "", "java.lang.Exception", "java.util.List"), 122);
        }

        private static JoinPoint.StaticPart callJoinPoint;

        static {
            initJoinPoints();
        }

    }

}
