/*
 * Works on per-book files under paths from PathUtil: the chapter list, the bought chapter ids and
 * each chapter's text. run refreshes the chapter list and then fetches the start chapter's text if
 * one is named. getAndSaveChapterContentStr reads a chapter from its file first. Otherwise it
 * checks the network, then fetches a free or bought chapter, or buys a priced one when
 * canAutoDownload returns STATUS_OK. It records that purchase and caches any non-blank text. The
 * bought-id writers are synchronized on the class, so their read, merge and write steps do not
 * interleave.
 */
package com.yq.task.online;

import android.content.Context;

import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.google.gson.reflect.TypeToken;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.error.MessageOnlyException;
import app.error.NotCanAutoDownloadException;
import app.net.BookService;
import app.net.CdnUrlUtil;
import app.reader.OnLineReadHelper;
import text.FileUtils3;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;

/**
 * The online book's local state and the task that fetches an online book for reading.
 * <p>
 * Statics: the chapter list (cached as JSON at PathUtil.getChapterListPath, else fetched from the
 * server), the ids of the chapters bought (PathUtil.getBoughtListPath), a chapter's text (cached at
 * PathUtil.getChapterFilePath, else fetched; a priced chapter is bought with gold only when the
 * book is set to auto-buy), and the status codes those answers use.
 * <p>
 * As a task (run on the book, then onSuccess(true)) it fetches and saves the chapter list and, when
 * a start chapter id is given, that chapter's text.
 */
public class TaskStatus extends BaseRoboAsyncTask<Boolean> {
    /** The chapter can be read (free, bought, or bought now automatically). */
    public static final int STATUS_OK = 0;
    /** The chapter has a price, is not bought, and the book is not set to auto-buy. */
    public static final int STATUS_NOT_AUTO_BUY = 3;
    /** The book is set to auto-buy but the user's gold does not cover the price. */
    public static final int STATUS_NOT_ENOUGH_GOLD = 4;
    /** Nobody is signed in, so nothing can be bought. */
    public static final int STATUS_NOT_LOGIN = 5;

    private final Book2 book;
    /**
     * May be null or empty; run then fetches only the chapter list.
     */
    private final String startChapterId;
    private boolean needOpen;

    /** from names the caller (for the caller's own bookkeeping; not used here). */
    public TaskStatus(Context context, Book2 book, String startChapterId, String from) {
        super(context);
        this.book = book;
        this.startChapterId = startChapterId;
    }

    public Book2 getBook() {
        return book;
    }

    public boolean isNeedOpen() {
        return needOpen;
    }

    public void setNeedOpen(boolean needOpen) {
        this.needOpen = needOpen;
    }

    @Override
    protected Boolean run() throws Exception {
        // A null or empty list ends the task with false before any chapter is touched.
        List<OnlineChapterInfo> list = getAndSaveChapterInfoList(book.getBookID(), true);
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (StringUtils.isNotEmpty(startChapterId)) {
            for (int i = 0; i < list.size(); i++) {
                // The start chapter is matched by id, and its list position i is passed along as
                // the chapter index. An id not found in the list fetches no text, but run still
                // returns true.
                if (startChapterId.equals(list.get(i).getId())) {
                    getAndSaveChapterContentStr(list.get(i), book, i, getContext());
                    break;
                }
            }
        }
        return true;
    }

    /** Throws when the device has no network, before a server call is tried. */
    public static void checkNetworkAvailable() throws MessageOnlyException {
        if (!NetworkUtil.isAvailable(SupperApplication.getAppContext())) {
            throw new MessageOnlyException("网络已断开,请设置网络");
        }
    }

    /** The book's chapter list: the cached copy, else the server's (then cached). */
    public static List<OnlineChapterInfo> getAndSaveChapterInfoList(String bookId) throws Exception {
        return OnLineReadHelper.getOnLineChapterInfoList(bookId);
    }

    /** As above; with forceReload the cached copy is dropped first so the server's list is used. */
    public static List<OnlineChapterInfo> getAndSaveChapterInfoList(String bookId, boolean forceReload)
            throws Exception {
        // The cache is deleted only when the network is up, so a forced reload while offline still
        // reads the old list.
        if (forceReload && NetworkUtil.isAvailable(SupperApplication.getAppContext())) {
            FileUtils3.deleteFile(new File(PathUtil.getChapterListPath(bookId)));
        }
        return getAndSaveChapterInfoList(bookId);
    }

    /** A list of the chapters as the reader's chapter type (a copy of the given list). */
    public static List<OnlineChapterInfo> toNewChapterInfoList(List<OnlineChapterInfo> list) {
        // The copy shares the chapter objects, so a change to one chapter shows through both
        // lists.
        return list == null ? new ArrayList<OnlineChapterInfo>() : new ArrayList<OnlineChapterInfo>(list);
    }

    /** How many chapters the cached list of the book holds, 0 without a cached list. */
    public static int getChapterSizeIfExists(String bookId) {
        List<OnlineChapterInfo> list = readList(PathUtil.getChapterListPath(bookId),
                new TypeToken<List<OnlineChapterInfo>>() {
                }.getType());
        return list == null ? 0 : list.size();
    }

    /** The ids of the book's chapters the user bought (an empty list if none are recorded). */
    public static List<String> getBuyedList(String bookId) {
        List<String> list = readList(PathUtil.getBoughtListPath(bookId), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /** Adds chapters to the book's bought ids and saves them. */
    public static synchronized void addAndSaveBuyedList(List<String> ids, String bookId) {
        // LinkedHashSet keeps the stored order and drops duplicates: stored [a, b] plus [b, c]
        // saves [a, b, c]. A null ids list rewrites the stored list unchanged.
        LinkedHashSet<String> all = new LinkedHashSet<String>(getBuyedList(bookId));
        if (ids != null) {
            all.addAll(ids);
        }
        saveBuyedList(new ArrayList<String>(all), bookId);
    }

    /** Replaces the book's bought ids by the server's complete list. */
    public static synchronized void addAndSaveBuyedListNew(List<String> ids, String bookId) {
        // The server's ids are de-duplicated, each keeping its first place. A null list saves an
        // empty one, which clears the record.
        saveBuyedList(ids == null ? new ArrayList<String>() : new ArrayList<String>(new LinkedHashSet<String>(ids)),
                bookId);
    }

    private static void saveBuyedList(List<String> ids, String bookId) {
        FileUtils3.mkDir(PathUtil.getBookDir(bookId));
        FileUtils3.saveFileForText(PathUtil.getBoughtListPath(bookId), GsonHolder.getGson().toJson(ids));
    }

    private static <T> List<T> readList(String path, Type type) {
        File f = new File(path);
        // A missing file, a zero-length file and a parse failure all give null.
        // getChapterSizeIfExists turns that into 0, and getBuyedList into an empty list.
        if (!f.exists() || f.length() == 0) {
            return null;
        }
        try {
            return GsonHolder.getGson().fromJson(FileUtils3.getFileForText(path), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether a chapter text the server sent is worth keeping (not empty). */
    public static boolean isValidContent(String content) {
        // Text made only of whitespace counts as empty; for example, a cached file holding just a
        // newline is fetched again.
        return content != null && content.trim().length() > 0;
    }

    /**
     * Whether a chapter costing coin may be fetched without asking: bought already, or the book is
     * set to auto-buy and the signed-in user's gold covers the price.
     */
    public static int canAutoDownload(OnlineChapterInfo chapter, Book2 book, int coin) {
        // A chapter costing 0 or less passes before anything else is checked, and only then may
        // book be null. A null chapter skips the bought check.
        if (coin <= 0 || (chapter != null && getBuyedList(book.getBookID()).contains(chapter.getId()))) {
            return STATUS_OK;
        }
        if (!PathUtil.isAutoBuy(book.getBookID())) {
            return STATUS_NOT_AUTO_BUY;
        }
        UserInfo user = UserManager.getUser();
        if (user == null || !UserManager.isLogin()) {
            return STATUS_NOT_LOGIN;
        }
        // Gold equal to the price passes: a price of 20 with 20 gold gives STATUS_OK, while 15
        // gold gives STATUS_NOT_ENOUGH_GOLD.
        return user.getAndroidGoldNum() >= coin ? STATUS_OK : STATUS_NOT_ENOUGH_GOLD;
    }

    /**
     * A chapter's text: the cached file, else the server's. A priced chapter that is not bought is
     * bought with gold when canAutoDownload allows it, else NotCanAutoDownloadException tells the
     * reader to show the buy page. A valid text is cached.
     */
    public static ChapterContent getAndSaveChapterContentStr(OnlineChapterInfo chapter, Book2 book,
            int chapterIndex, Context context) throws Exception {
        String bookId = book.getBookID();
        String path = PathUtil.getChapterFilePath(bookId, chapter.getId());
        if (FileUtils3.fileExist(path)) {
            String cached = FileUtils3.getFileForText(path);
            if (isValidContent(cached)) {
                ChapterContent c = new ChapterContent();
                c.setID(chapter.getId());
                c.setContent(cached);
                return c;
            }
        }
        // The network check comes after the cache check, so cached chapters still open offline.
        checkNetworkAvailable();
        BookService service = BookService.getInstance();
        String userId = UserManager.getUserId();
        String channel = CdnUrlUtil.getChannelId(context);
        ChapterContent content;
        boolean bought = getBuyedList(bookId).contains(chapter.getId());
        if (chapter.getCoin() <= 0 || bought) {
            content = service.getChapterContent(bookId, userId, chapter.getId(), channel, book.getBookFormat());
        } else {
            int status = canAutoDownload(chapter, book, chapter.getCoin());
            if (status != STATUS_OK) {
                // The status and the chapter's index reach the caller inside the exception, so it
                // can show the buy page for that chapter.
                throw new NotCanAutoDownloadException(status, chapter, chapterIndex);
            }
            content = service.buyChapter(bookId, userId, chapter.getId(), channel, book.getBookFormat());
            // A null answer records no purchase. A non-null one adds the id even when its text is
            // blank, so a retry fetches the chapter as bought instead of buying it again.
            if (content != null) {
                List<String> ids = new ArrayList<String>();
                ids.add(chapter.getId());
                addAndSaveBuyedList(ids, bookId);
            }
        }
        // Only non-blank text is written, but the content is returned either way, so a caller may
        // get null or blank content.
        if (content != null && isValidContent(content.getContent())) {
            FileUtils3.mkDir(PathUtil.getBookDir(bookId));
            FileUtils3.saveFileForText(path, content.getContent());
        }
        return content;
    }
}
