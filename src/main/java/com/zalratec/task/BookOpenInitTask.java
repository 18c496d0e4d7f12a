/*
 * Prepares a local or online book for reading in the background and returns a reader helper built
 * for its format. For download tasks of non-online books, runImpl first checks or copies the book
 * file, resolves its decryption key, unpacks it when needed and loads or rebuilds the reading
 * record. It then picks a helper by book type, places the record at a start offset, a bookmark or
 * a stored percentage, and saves the record. When the task is a download task for a download book,
 * run also fetches award info on a second thread and waits for it before returning. Callers read
 * the results back through the getters; the static bookCache, keyed by base file name, drives key
 * lookup for built-in books.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.activity.BookReadingActivityNew;
import com.yq.base.BaseRoboAsyncTask;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.zalratec.db.BookExtraInfoDao;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.ReaderStyleDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.Bookmark;
import com.app.model.PageInfoPositionRecord;
import com.app.model.NewKeyModel;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.util.old.BookPathUtils;
import com.yq.util.old.CreatContent;
import com.yq.util.old.ImageKeyCipher;
import com.yq.util.old.UnZipFile;
import app.error.BasicException;
import exception.BookFileNotFoundException;
import bookdetail.BookInfo;
import app.net.BookService;
import app.reader.BaseReaderHelper;
import app.reader.Ebk2ReadHelper;
import app.reader.EpubReadHelper;
import app.reader.OnLineReadHelper;
import app.reader.ReaderShowable;
import app.reader.TxtReadHelper;
import app.reader.UmdReadHelper;
import app.resp2.AwardInfo;
import text.DateUtils;
import text.FileUtils3;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.zeroturnaround.zip.commons.FileUtils;

/**
 * 打开书籍时的初始化操作
 */
public class BookOpenInitTask extends
        BaseRoboAsyncTask<BaseReaderHelper> {

    @Inject
    ReaderStyleDao readStyleDao;
    @Inject
    ReadRecordDao readRecordDao;
    /**
     * Declared as the buy-record DAO despite its field name; it is used only as an argument to
     * EpubReadHelper, together with pageStyleDao.
     */
    @Inject
    BookExtraInfoBuyRecordDao epubConfigDao;
    @Inject
    BookDao bookDao;
    @Inject
    BookExtraInfoDao pageStyleDao;
    @Inject
    PageInfoPositionRecordDao pageInfoDao;
    /**
     * The checks in this task change this object in place (URL, ID, keys, bookFrom, title), and
     * runImpl saves it to the database when the file check reports a change.
     */
    private Book2 book;
    private ReaderStyle readStyle;
    private ReadRecord readRecord;
    /**
     * Set by runImpl to the helper for the book type; it stays null if runImpl throws before that
     * point.
     */
    BaseReaderHelper bookContent;
    /**
     * Written only in run, after the award thread has counted down. It stays null when no fetch
     * was started or when the callable caught an error.
     */
    private volatile AwardInfo awardInfo;

    public AwardInfo getAwardInfo() {
        return awardInfo;
    }

    public BaseReaderHelper getMyBaseReaderHelper() {
        return bookContent;
    }

    /**
     * Runs the optional award fetch alongside runImpl on the calling thread, then returns
     * bookContent. If runImpl throws, the finally block still waits for the fetch before the
     * exception propagates.
     */
    @Override
    protected BaseReaderHelper run()
            throws Exception {
        CountDownLatch latch = null;
        Future<AwardInfo> future = null;
        ExecutorService es = null;
        // The award fetch starts only when downloadTask is set and the book reports itself as a
        // download book, so the bookmark and chapter-index constructors never start it.
        if (downloadTask
                && book != null
                && book.isDownloadBook()) {
            es = Executors.newFixedThreadPool(1);
            latch = new CountDownLatch(1);
            future = es.submit(new AwardInfoCallable(book.getBookID(), latch));
        }
        try {
            runImpl();
        } finally {
            if (latch != null) {
                try {
                    // The latch is counted down in the callable's finally block, so this wait ends
                    // whether the award request succeeds or fails.
                    latch.await();
                    es.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The callable catches its own exceptions and returns null, so a failed
                    // request normally surfaces here as a null awardInfo.
                    awardInfo = future.get();
                }
            }
        }
        return bookContent;
    }

    /**
     * Loads BookDuiHuanUtil for the book ID, then asks BookService for the award info. It releases
     * the shared latch on every exit path.
     */
    public static class AwardInfoCallable implements Callable<AwardInfo> {

        private final String bookId;
        private final CountDownLatch latch;

        public AwardInfoCallable(String bookId, CountDownLatch latch) {
            super();
            this.bookId = bookId;
            this.latch = latch;
        }

        @Override
        public AwardInfo call()
                throws Exception {
            try {
                // This load runs first; if it throws, the award request is skipped and the call
                // returns null.
                new BookDuiHuanUtil(bookId).load();
                return new BookService().getAwardInfo(bookId, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
            return null;
        }

    }

    /**
     * Reset at the start of runImpl and set to true only once the record has been saved and handed
     * to the helper.
     */
    private boolean loaded = false;

    public boolean isLoadSuc() {
        return loaded;
    }

    /**
     * The record is created fresh, and startOffset is a character count from the start of the
     * current showable list (applied in runImpl). downloadTask stays false, so the file and key
     * checks are skipped.
     */
    public BookOpenInitTask(Context ctx, Book2 book,
            ReaderStyle readStyle, int chapterIndex, int startOffset) {
        super(ctx);
        this.book = book;
        this.readStyle = readStyle;
        this.readRecord = ReadRecord.create(book.getBookID());
        readRecord.setChapterIndex(chapterIndex);
        this.startOffset = startOffset;
    }

    /**
     * Enables the file, key and unpack checks plus the record loading in runImpl, and the award
     * fetch in run.
     */
    private boolean downloadTask = false;

    /**
     * Takes a caller-supplied record (may be null or invalid, then reloaded from the database) and
     * lets the caller choose whether the file checks run.
     */
    public BookOpenInitTask(Context ctx, Book2 book,
            ReaderStyle readStyle,
            ReadRecord readRecord, boolean downloadTask) {
        super(ctx);
        this.book = book;
        this.readStyle = readStyle;
        this.readRecord = readRecord;
        this.downloadTask = downloadTask;
    }

    /**
     * -1 means no offset was given; runImpl then uses the bookmark or the record's percentage
     * instead.
     */
    private int startOffset = -1;

    private Bookmark chapterPosition = null;

    /**
     * chapterPosition must be non-null, since its chapter index is read right away; its showable
     * indices or scale are applied later in runImpl.
     */
    public BookOpenInitTask(Context ctx, Book2 book,
            ReaderStyle readStyle,
            Bookmark chapterPosition) {
        super(ctx);
        this.book = book;
        this.readStyle = readStyle;
        this.readRecord = ReadRecord.create(book.getBookID());
        readRecord.setChapterIndex(chapterPosition.getChapterIndex());
        this.chapterPosition = chapterPosition;
    }

    /**
     * 检测本地书籍文件是否存在,若文件不存在则抛出异常,必要时解压.
     * 
     * @return 书籍信息是否有变化
     */
    private boolean checkFileExistsAndIsUnzip()
            throws Exception {
        // Becomes true whenever the book's ID, URL or bookFrom changes, which tells runImpl to
        // save the book.
        boolean reTurn = false;

        String netURL = book.getBookURL();
        // Only used to test the suffix and emptiness; for example, " Book.YLTXT " becomes
        // "book.yltxt". A null URL counts as empty.
        if (netURL != null)
            netURL = StringUtils
                    .toLowerCase(netURL.trim())
                    .replace(
                            " ",
                            "");
        else
            netURL = "";

        // These suffixes mark packaged books that need a key before they can be read.
        if (netURL.endsWith(".ylepub")
                || netURL.endsWith(".yltxt")
                || netURL.endsWith(".ylpdf")) {
            String bookId = book.getBookID();
            String md5 = book.getMd5BookId();
            // When the ID still equals the md5 ID, the real ID is read from the file on the SD
            // card. For example, ID "abc" equal to md5 "abc", with the file reporting "xyz", makes
            // the ID "xyz" and the result true.
            if (bookId != null
                    && bookId.equals(md5)) {
                BookInfo model = new BookInfo();
                model.getFromSDCard(book
                        .getBookURL());
                md5 = model.getBookID();
                if (md5 != null
                        && !md5.equals(bookId)) {
                    book.setBookID(md5);
                    reTurn = true;
                }
            }
            procressCheckAndGetKeyFromServer(book);
        } else if (book.isImportedBook()
                && book.getTmpImportFilePath() != null
                && book.getTmpImportFilePath().trim().length() > 0) {
            // An imported book is copied from its temporary import path to its permanent path.
            File tmpFile = new File(book
                    .getTmpImportFilePath());
            String newFullPath = "";
            // With no URL, or a URL still equal to the temp path, the target name is the book ID
            // plus a type suffix. For example, temp "/d/imp.txt" with ID "42" gives "/d/42.txt".
            // This is worked out on a clone, so the book keeps its URL until the copy succeeds.
            // Types not listed get no suffix.
            if (netURL.length() == 0
                    || book.getTmpImportFilePath().equalsIgnoreCase(
                            book.getBookURL())) {
                String suffix = "";
                if (book.getBookType() == Book.BookType.TXT)
                    suffix = ".txt";
                else if (book.getBookType() == Book.BookType.EPUB)
                    suffix = ".epub";
                else if (book.getBookType() == Book.BookType.PDF)
                    suffix = ".pdf";
                else if (book.getBookType() == Book.BookType.EBK2)
                    suffix = ".ebk2";
                else if (book.getBookType() == Book.BookType.UMD)
                    suffix = ".umd";
                Book2 book2 = book.clone();
                book2
                        .setBookURL(book
                                .getTmpImportFilePath()
                                .replace(
                                        tmpFile.getName(),
                                        book.getBookID() + suffix));
                newFullPath = PathUtil.getBookFilePath(book2);
            } else
                newFullPath = PathUtil.getBookFilePath(book);
            File newFile = new File(newFullPath);
            // The copy only happens when the target is missing. A missing or empty temp file, or a
            // size mismatch after copying, aborts the open.
            if (!newFile.exists()) {
                if (!tmpFile.exists()
                        || tmpFile.length() == 0)
                    throw new BookFileNotFoundException(
                            "源文件["
                                    + tmpFile.getAbsolutePath()
                                    + "]不存在!");
                FileUtils.copyFile(tmpFile, newFile);
                if (!newFile.exists()
                        || newFile.length() != tmpFile.length())
                    throw new Exception("文件复制失败");
                book.setBookURL(newFullPath);
                reTurn = true;
            }
            // Even when the target already existed, the URL is pointed at it.
            if (!newFullPath
                    .equalsIgnoreCase(book
                            .getBookURL())) {
                book
                        .setBookURL(newFullPath);
                reTurn = true;
            }
        }

        // Writes the book as JSON to the info path derived from its URL. The description is
        // cleared first, and that also clears it on the in-memory book that is saved later. Write
        // errors are only logged.
        if (book != null
                && book.getBookURL() != null
                && book.getBookURL().trim()
                        .length() > 0) {
            String bkPath = PathUtil
                    .getBookInfoPath(book
                            .getBookURL());
            if (StringUtils
                    .isNotEmpty(bkPath)) {
                try {
                    book.setBookDesc(null);
                    String bookString = GsonHolder.getGson().toJson(book);
                    FileUtils3
                            .saveFileForText(
                                    bkPath,
                                    bookString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // checkBookFileExists may move the URL to the full path, so a changed URL also counts as a
        // change.
        String olderBookPath = book.getBookURL();
        String bookPath = checkBookFileExists(book);
        if (!bookPath.equals(olderBookPath))
            reTurn = true;

        // When unpacking is needed, bookFrom 0 or 3 becomes 10000 or 10003 by prefixing "1000",
        // and the method returns true immediately.
        if (!checkBookUnZipDirExists(book)) {
            procressUnZip(book, bookPath);
            if (book.getBookFrom() == 0
                    || book.getBookFrom() == 3) {
                int bookFrom = Integer
                        .parseInt(String
                                .valueOf("1000"
                                        + book
                                                .getBookFrom()));
                book.setBookFrom(bookFrom);
                return true;
            }
        }

        return reTurn;
    }

    /**
     * Ensures getBookKey2 holds a key. Only keys longer than 10 characters are accepted, and each
     * source below is tried in order until one qualifies.
     */
    private void procressCheckAndGetKeyFromServer(Book2 book) throws Exception{
        String oldName = StringUtils.getBaseFileName(book.getBookURL());
        boolean enableNewPath = PathUtil.isNewPathEnabled();
        // The built-in branch always returns here, so the local key sources further down are never
        // consulted for built-in books.
        if (enableNewPath && isBuiltInBook(book)) {
            String key = book.getBk3();
            if (StringUtils.isNotEmpty(key)) {
                book.setBookKey2(key);
                return;
            }
            String oldName2 = book.getOldBookFileName();
            key = null;
            if (oldName.equalsIgnoreCase(oldName2)) {
                String[] names = {oldName2, oldName};
                // Names shorter than 10 characters are skipped. Each pass tries getBuiltInBook
                // first, then looks the name up directly in bookCache.
                for (String name : names) {
                    if (StringUtils.isEmpty(name)||name.length()<10)
                        continue;
                    Book2 builtBook = getBuiltInBook(book);
                    if(builtBook==null)
                        builtBook=bookCache.get(name);
                    if (builtBook != null
                            && StringUtils.isNotEmpty(builtBook.getBookKey2())) {
                        key = builtBook.getBookKey2();
                        break;
                    }
                }
                if (StringUtils.isNotEmpty(key) && key.length() > 10) {
                    book.setBookKey2(key);
                    return;
                }
            }
            // A server key is requested when the book has no key, or when its key equals the
            // built-in book's key; it is requested again if that attempt gave nothing. A new key
            // is stored in both bk3 and key2, so the next open returns early at the bk3 check.
            if(StringUtils.isEmpty(key)){
                Book2 builtBook = getBuiltInBook(book);
                String builtKey=null;
                if(builtBook!=null)
                    builtKey=builtBook.getBookKey2();
                String bookKey=book.getBookKey2();
                String newKey=null;
                if(StringUtils.isEmpty(bookKey))
                    newKey=procressGetKeyFromServerByBookId(book);
                else if(StringUtils.isNotEmpty(builtKey)&&builtKey.equalsIgnoreCase(bookKey)){
                    newKey=procressGetKeyFromServerByBookId(book);
                }
                if(StringUtils.isEmpty(newKey)){
                    newKey=procressGetKeyFromServerByBookId(book);
                }
                if(StringUtils.isNotEmpty(newKey)){
                    book.setBookKey2(newKey);
                    book.setBk3(newKey);
                }
            }
            return;
        }
        // Non-built-in books: an existing key, then the stored key in the database, then a key
        // encoded in the URL.
        String key = book.getBookKey2();
        if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
            return;
        }
        key = bookDao.getBookKey2ById(book.getBookID());
        if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
            book.setBookKey2(key);
            return;
        }
        String encodedKey = BookPathUtils.getEncodedKey(book.getBookURL());
        if (encodedKey != null && encodedKey.trim().length() > 10) {
            key = ImageKeyCipher.getKeyFromEncodeKeyStr(encodedKey);
            if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
                book.setBookKey2(key);
                return;
            }
        }
        // Read errors from the key image are swallowed so the next source can still be tried.
        try {
            if (key == null || key.trim().length() < 10) {
                File imgFile=new File(PathUtil.getKeyImagePath(book));
                if(imgFile.exists()&&imgFile.length()>0){
                    key = ImageKeyCipher.getKeyFromImagePath(imgFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
            book.setBookKey2(key);
            return;
        }
        try {
            if (key == null || key.trim().length() < 10) {
                String bkFileName = StringUtils.getFileName(book.getBookURL());
                // The second image location is keyImageDir plus the URL's file name plus ".pngx".
                File imgFile = new File(PathUtil.keyImageDir + bkFileName + ".pngx");
                if (imgFile.exists() && imgFile.length() > 0) {
                    key = ImageKeyCipher.getKeyFromImagePath(imgFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
            book.setBookKey2(key);
            return;
        }
        // The server lookups need a network; without one, BasicException aborts the open.
        if (key == null || key.trim().length() < 10) {
            boolean isNetAVailable = NetworkUtil.isAvailable(getContext());
            if (!isNetAVailable) {
                throw new BasicException();
            }
            // Only base file names of at least 30 characters that contain a hyphen are looked up
            // by name. The title and backup ID are taken from any reply, even one without a usable
            // key, and the book is saved either way.
            if (oldName.length() >= 30 && oldName.contains("-")) {
                NewKeyModel keyModel=null;
                try {
                    keyModel = LocalBookSyncer.procressGetKeyByFileName(book, oldName);
                } catch (Exception e) {
                }
                if (keyModel != null) {
                    book.setBookTitle(keyModel.getBookTitle());
                    book.setBookIdBak(keyModel.getBookID());
                }
                if (keyModel != null && keyModel.getKey().trim().length() > 10) {
                    book.setBookTitle(keyModel.getBookTitle());
                    key = ImageKeyCipher.getKeyFromEncodeKeyStr(keyModel.getKey());
                }
                if (StringUtils.isNotEmpty(key) && key.trim().length() > 10) {
                    book.setBookKey2(key);
                }
                bookDao.saveBook(book);
            }
            // The lookup by ID runs last, and only when no key has been set yet.
            if (StringUtils.isEmpty(book.getBookKey2()) && StringUtils.isNotEmpty(book.getBookID())) {
                String bookKey = procressGetKeyFromServerByBookId(book);
                if (StringUtils.isNotEmpty(bookKey) && bookKey.trim().length() > 10) {
                    book.setBookKey2(bookKey);
                }
            }
        }
    }

    /**
     * The server returns an encoded key; it is decoded only when longer than 10 characters,
     * otherwise null is returned.
     */
    private String procressGetKeyFromServerByBookId(Book2 book) throws Exception {
        String bookKey1 = LocalBookSyncer.getKeyFromServer(book);
        if (bookKey1 != null && bookKey1.length() > 10)
            bookKey1 = ImageKeyCipher.getKeyFromEncodeKeyStr(bookKey1);
        else
            bookKey1 = null;
        return bookKey1;
    }

    /**
     * Returns true when unpacking can be skipped. Online, EBK2, UMD and EPUB always skip; TXT
     * needs its unpacked file; PDF needs a non-empty unpack directory; other types need the book
     * file itself.
     */
    private static boolean checkBookUnZipDirExists(Book2 book) {
        if (book.getBookType() == Book.BookType.ONLINE
                || book.getBookType() == Book.BookType.EBK2
                || book.getBookType() == Book.BookType.UMD)
            return true;
        if (book.getBookType() == Book.BookType.EPUB)
            return true;
        String zipFileClassPath = PathUtil.getUnZipFilePath(book);
        Boolean unZipFileExists = FileUtils3.fileExist(zipFileClassPath);
        if (book.getBookType() == Book.BookType.TXT) {
            return unZipFileExists;
        } else if (book.getBookType() == Book.BookType.PDF) {
            if (!unZipFileExists)
                return false;
            File zipFildPath = new File(zipFileClassPath);
            if (zipFildPath != null && zipFildPath.isDirectory()) {
                String[] fnames = zipFildPath.list();
                if (fnames != null && fnames.length > 0)
                    return true;
            }
            return false;
        } else {
            return FileUtils3.fileExist(PathUtil.getBookFilePath(book));
        }
    }

    /**
     * Returns the path from PathUtil.getBookFilePath. When that file is missing, it tries to
     * recover it, and it throws if there is no URL or recovery fails.
     */
    private String checkBookFileExists(
            Book2 book)
            throws BookFileNotFoundException {
        String bookUrl = book.getBookURL();
        String oldFileUrl = bookUrl;
        if (oldFileUrl != null)
            oldFileUrl = StringUtils
                    .toLowerCase(oldFileUrl
                            .trim()).replace(
                            " ",
                            "");
        String fullPath = PathUtil.getBookFilePath(book);
        if (!FileUtils3.fileExist(fullPath)) {
            // The URL is checked after trimming, lowercasing and removing spaces, so a URL made
            // only of spaces counts as empty here.
            if (TextUtils.isEmpty(oldFileUrl))
                throw new BookFileNotFoundException(
                        "源文件"
                                + oldFileUrl
                                + "已不存在,请删除后重新下载,bookFrom="
                                + book.getBookFrom() + "!");
            else {
                if (FileUtils3.fileExist(bookUrl))
                    FileUtils3.copyFile(fullPath,
                            bookUrl);
                boolean reTurn = FileUtils3.fileExist(fullPath);
                if (!reTurn) {
                    try {
                        // Fallback: a file with the same name in a fixed folder under the external
                        // storage root is moved, not copied, to the expected path.
                        String bkNameStartUrlPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AIReader/";
                        String lclFile = bkNameStartUrlPath + StringUtils.getFileName(bookUrl);
                        File tmpFile = new File(lclFile);
                        if (tmpFile != null && tmpFile.exists() && tmpFile.length() > 0) {
                            File bkFile = new File(fullPath);
                            FileUtils.moveFile(tmpFile,bkFile);
                            if(bkFile.exists()&&bkFile.length()>0)
                                reTurn=true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!reTurn)
                    throw new BookFileNotFoundException(
                            "源文件"
                                    + fullPath
                                    + "已不存在,请删除后重新下载,bookFrom="
                                    + book.getBookFrom() + "!!");
                // The URL is updated only after a recovery; when the file already existed, the URL
                // is left as it was, and the caller compares paths instead.
                book.setBookURL(fullPath);
            }
        }
        return fullPath;
    }

    /**
     * PDF is unzipped into its unpack directory and TXT gets a temporary text file. EPUB and
     * online books never reach this method, because checkBookUnZipDirExists returns true for them
     * and runImpl skips online books.
     */
    private void procressUnZip(Book2 book, String path)
            throws Exception {
        String uzipPath = PathUtil.getUnZipDir(book);
        LocalBookSyncer.mkUnZipDir(uzipPath);
        if (book.getBookType() == Book.BookType.PDF) {
            UnZipFile.unzip(path, uzipPath);
        } else if (book.getBookType() == Book.BookType.TXT) {
            unZipTxt(
                    path, book);
        } else if (book.getBookType() == Book.BookType.EBK2
                || book.getBookType() == Book.BookType.UMD) {
            // EBK2 和 UMD 无需解压
        } else {
            throw new RuntimeException(
                    "未受支持的书籍格式-2");
        }
    }

    /**
     * Creates the temporary text file through CreatContent; the returned path is only logged.
     */
    private void unZipTxt(String path, Book2 book)
            throws Exception {
        String yltxtPath = CreatContent.createTempTxt(path, book);
        Logger.i(tag, "newTempTxtPath="
                + yltxtPath);
    }

    @Override
    protected int getRetryCount() {
        // Reports zero retries to the base task.
        return 0;
    }

    /**
     * 若记录不存在，则根据旧的阅读进度记录创建
     * 
     */
    private void procressLoadReadRecord() {
        String bkID = book.getBookID();
        try {
            // An in-memory record is kept only if valid and not asking for a reload; otherwise the
            // stored one is loaded (a reload request stays when nothing is stored).
            if (readRecord == null
                    || !readRecord.isValid())
                readRecord = readRecordDao
                        .getReadRecord(bkID);
            else if (readRecord.isReload() && readRecordDao.getReadRecord(bkID) != null)
                readRecord = readRecordDao.getReadRecord(bkID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A record found in memory or in the database is kept as is.
        if (readRecord != null)
            return;
        try {
            // Books with bookFrom 1 or 2 get a blank record. Other books try the old progress,
            // which currently always falls through to the start-of-book record.
            if (book.getBookFrom() != 1
                    && book.getBookFrom() != 2) {
                readRecord = ReadRecord
                        .create(bkID);
                Temp temp = loadOldReadProgress(book,
                        context);
                if (temp != null) {
                    int moructaChapterIndex = temp
                            .getChapterIndex();
                    readRecord
                            .setChapterIndex(moructaChapterIndex);
                    float newProgress = temp
                            .getProgress();
                    // Clamps the old percentage: -5 becomes 0, 120 becomes 95, and 50 stays 50.
                    if (newProgress < 0)
                        newProgress = 0;
                    else if (newProgress > 100)
                        newProgress = 95;
                    readRecord
                            .setPerInChapter(newProgress);
                    // Tells runImpl to turn the percentage into a showable position.
                    readRecord.setNeedRelocate(true);
                } else {
                    readRecord.setChapterIndex(0);
                    readRecord.setPageIndex(0);
                    readRecord.setPerInChapter(0.0F);
                }
            } else {
                readRecord = ReadRecord
                        .create(bkID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for when creating the record above threw.
        if (readRecord == null)
            readRecord = ReadRecord
                    .create(bkID);
    }

    /**
     * Holder for old reading progress. It has no setters, so both values keep their defaults of 0.
     */
    public static class Temp {
        private int chapterIndex = 0;
        private float progress = 0f;

        public int getChapterIndex() {
            return chapterIndex;
        }

        public float getProgress() {
            return progress;
        }
    }

    /**
     * 读取旧的阅读进度,当前没有可用的旧进度
     * 
     * @return 始终为 null
     */
    private Temp loadOldReadProgress(
            Book2 bk, Context ctx)
            throws Exception {
        return null;
    }

    public Book2 getMyBook() {
        return book;
    }

    public ReadRecord getMyReadRecord() {
        return readRecord;
    }

    public boolean isCheckFile() {
        return this.downloadTask;
    }

    /**
     * Static and shared by all tasks. Keys are base file names (from a URL or an old file name),
     * and the values are built-in books whose keys are reused.
     */
    private static HashMap<String, Book2> bookCache = new HashMap<>();

    public static boolean isBuiltInBook(String oldBookFileName) {
        return bookCache.containsKey(oldBookFileName);
    }
    /**
     * Checks the base name of the current URL first, then the base name of the old file name.
     */
    public static boolean isBuiltInBook(Book2 book) {
        String oldBookFileName = StringUtils.getBaseFileName(book.getBookURL());
        boolean isBuiltIn=bookCache.containsKey(oldBookFileName);
        oldBookFileName = StringUtils.getBaseFileName(book.getOldBookFileName());
        if(!isBuiltIn)
            isBuiltIn=bookCache.containsKey(oldBookFileName);
        return isBuiltIn;
    }
    /**
     * Same lookup order as isBuiltInBook(Book2), but returns the cached book, or null when neither
     * name matches.
     */
    public static Book2 getBuiltInBook(Book2 book){
        String oldBookFileName = StringUtils.getBaseFileName(book.getBookURL());
        Book2 builtBook= bookCache.get(oldBookFileName);
        if(builtBook==null){
            oldBookFileName = StringUtils.getBaseFileName(book.getOldBookFileName());
            builtBook=bookCache.get(oldBookFileName);
        }
        return builtBook;
    }

    /**
     * Order matters here: the file, key and unpack checks come first, then the record is settled,
     * the helper is built and checked for chapters, the position is applied, the record is saved,
     * and the shared page records are replaced.
     */
    private void runImpl() throws Exception {
        loaded = false;
        // Online books and non-download tasks skip the file checks and procressLoadReadRecord;
        // they rely on the record handling below.
        if (downloadTask && book.getBookType() != Book.BookType.ONLINE) {
            if (checkFileExistsAndIsUnzip())
                bookDao.saveBook(book);
            procressLoadReadRecord();
        }
        String bookID = book.getBookID();
        List<PageInfoPositionRecord> pprList = null;
        try {
            // Page position records are read before the helper is built. A failure leaves null, so
            // nothing is added at the end.
            pprList = pageInfoDao.getPageInfoPositionRecordListByBookId(bookID);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (readStyle == null)
            this.readStyle = readStyleDao.getReadStyle();
        // An online book skips procressLoadReadRecord; its reload request, too, takes the stored
        // record when there is one.
        if (readRecord == null || readRecord.isReload() && readRecordDao.getReadRecord(bookID) != null)
            readRecord = readRecordDao.getReadRecord(bookID);
        if (readRecord == null)
            this.readRecord = ReadRecord.create(bookID);
        // A negative chapter index is clamped to the first chapter.
        if (readRecord.getChapterIndex() < 0)
            readRecord.setChapterIndex(0);

        Book2 dbBook = bookDao.getBook(bookID);
        // A database copy with primary category "1" marks the book through UserManager and copies
        // its SF value onto the book.
        if (dbBook != null && StringUtils.isNotEmpty(dbBook.getPrimaryCategory()) && "1".equals(dbBook.getPrimaryCategory().trim())) {
            UserManager.markCategoryBook(book.getBookID());
            if(dbBook.getBookSF()!=null)
                book.setBookSF2(dbBook.getBookSF());
        }

        // This unpacked path is only used by the TXT helper.
        String newBookPath = PathUtil.getUnZipFilePath(book);

        if (book.getBookType() == Book.BookType.TXT) {
            TxtReadHelper helper = new TxtReadHelper(getContext(),
                    readStyle, readRecord, newBookPath, book);
            helper.initSizes();
            bookContent = helper;
        } else if (book.getBookType() == Book.BookType.EPUB) {
            EpubReadHelper helper = new EpubReadHelper(getContext(),
                    readStyle, readRecord, book, pageStyleDao, epubConfigDao);
            helper.initSizes();
            bookContent = helper;
        } else if (book.getBookType() == Book.BookType.ONLINE) {
            OnLineReadHelper helper = new OnLineReadHelper(getContext(),
                    readStyle, readRecord, book);
            bookContent = helper;
            helper.initSizes();
        } else if (book.getBookType() == Book.BookType.EBK2) {
            Ebk2ReadHelper ebk2ReadHelper = new Ebk2ReadHelper(
                    getContext(), readStyle, readRecord, book);
            ebk2ReadHelper.initSizes();
            bookContent = ebk2ReadHelper;
        } else if (book.getBookType() == Book.BookType.UMD) {
            UmdReadHelper umdReadHelper = new UmdReadHelper(
                    getContext(), readStyle, readRecord, PathUtil.getBookFilePath(book), book);
            umdReadHelper.initSizes();
            bookContent = umdReadHelper;
        } else
            throw new Exception("格式" + book.getBookType() + "未受支持!");
        // A helper with no chapters aborts the open, and loaded stays false.
        if (bookContent.getChapters() == null
                || bookContent.getChapters().size() == 0)
            throw new Exception("书籍：" + book.getBookTitle() + "的章节信息为空");
        // UMD and EBK2 books already in the database are saved again after their helper has been
        // set up.
        if (dbBook != null
                && (book.getBookType() == Book.BookType.UMD
                    || book.getBookType() == Book.BookType.EBK2)) {
            bookDao.saveBook(book);
        }
        boolean setReaderPosSuc = false;
        if (startOffset != -1) {
            ArrayList<ReaderShowable> tempList = bookContent.getmCurShowableList();
            if (tempList != null && tempList.size() > 0) {
                int tempOffset = 0;
                // Walks the showables, adding up their content lengths, until the running total
                // reaches the offset. For lengths 100, 50 and 80 with offset 120, i=1 gives a
                // total of 150, so showable 1 and index 50-(150-120)=20. An offset past the total
                // falls back to 0,0.
                for (int i = 0; i < tempList.size(); i++) {
                    ReaderShowable showable = tempList.get(i);
                    tempOffset += showable.getContent().length();
                    if (tempOffset >= startOffset) {
                        readRecord.setShowableIndex(i);
                        readRecord
                                .setIndexOfShowable(showable.getContent().length()
                                        - (tempOffset - startOffset));
                        setReaderPosSuc = true;
                        break;
                    }
                }
            }
            if (!setReaderPosSuc) {// 匹配对应的数据失败.
                readRecord.setShowableIndex(0);
                readRecord.setIndexOfShowable(0);
            }
        } else {
            if (chapterPosition != null) {
                readRecord
                        .setChapterIndex(chapterPosition
                                .getChapterIndex());
                // Exact indices are used only when both are non-negative; otherwise the bookmark's
                // scale is turned into a position, which replaces the record.
                if(chapterPosition.getShowableIndex()>=0&&chapterPosition.getIndexOfShowable()>=0) {
                    readRecord.setShowableIndex(chapterPosition.getShowableIndex());
                    readRecord.setIndexOfShowable(chapterPosition.getIndexOfShowable());
                }else {
                    readRecord = BookReadingActivityNew.findRecordAtPercent
                            (chapterPosition.getScale(), bookContent);
                }
            } else if (readRecord != null) {
                // The position is relocated when either index is negative or the record asks for
                // it, and the flag is cleared on the new record.
                boolean canAdjustPos = (readRecord.getShowableIndex() < 0 || readRecord
                        .getIndexOfShowable() < 0) || readRecord.needRelocate();
                if (canAdjustPos) {
                    readRecord = BookReadingActivityNew.findRecordAtPercent(
                            readRecord.getPerInChapter(), bookContent);
                    if(readRecord!=null)
                        readRecord.setNeedRelocate(false);
                }
            }
        }
        // Guards the records returned by the percent lookups above.
        if (readRecord == null)
            throw new Exception("readRecord is null");
        readRecord.setBookId(bookID);
        readRecord.setLastReadDate(DateUtils.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"));
        // The record gets the book ID and the current time before it is saved and handed to the
        // helper.
        readRecordDao.saveReadRecord(readRecord);
        bookContent.setBook(readRecord);
        // Page position records are static and shared, so any previous book's list is cleared
        // before this book's list is added.
        BaseReaderHelper.removeAllPPR();
        if (pprList != null && pprList.size() > 0)
            BaseReaderHelper.addPPRList(pprList);
        loaded = true;
        ChapterInfoLoadTask.initBcrr(book.getBookID());
    }

}
