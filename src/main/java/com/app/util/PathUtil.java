/*
 * Builds every path as a string under one root, the current folder plus "ireader/", with folder
 * paths ending in "/" and files named inside them. init computes the root and holds it in a
 * volatile field, and the first getter to find it null runs init itself. The public folder fields
 * are set only by init, so they read null until init or a getter has run. Per-book flags are empty
 * mark files in the book's folder, whose existence is the value. Only createDirs, getCachePath,
 * prepareBookPath and setAutoBuy make folders or files.
 */
package com.app.util;

import android.content.Context;

import com.app.model.AdvertLocationItem;
import com.app.model.Book2;
import com.app.model.UserInfo;

import java.io.File;

import text.FileUtils3;
import text.Md5Util;

/**
 * The app's folders and files, all under one root: the folder chosen in the settings
 * (UserManager.getCurrentDir), else "ireader" in the app's external files folder (its internal
 * one when there is no external storage). Folder paths end with "/". A book's folder also holds
 * its per-book marks (auto-buy, key).
 */
public final class PathUtil {

    /**
     * Ends with "/", so dir() can append a relative folder directly.
     */
    private static final String RELATIVE_ROOT = "ireader/";

    /**
     * Volatile, so a root worked out again after the folder changes is seen by other threads.
     */
    private static volatile String root;

    /** Covers of local books. */
    public static String COVER_DIR;
    /** Covers cached from the network. */
    public static String coverCacheDir;
    /** Key pictures of books. */
    public static String keyImageDir;
    /** The database backup file, in the folder a backup zips ({@link #getBackupDirPath()}). */
    public static String backupDbPath;
    /** Fonts the user added. */
    public static String FONT_DIR;

    private PathUtil() {
    }

    /**
     * Works out the root (again, after the root folder changed) and the folder fields. The folder
     * is UserManager's current one, which falls back on the default itself.
     */
    public static void init(Context ctx) {
        // A current folder of "/sdcard/books/" loses its slash and gives the root
        // "/sdcard/books/ireader/"; without the trim the root would contain "//".
        root = trimSlash(UserManager.getCurrentDir()) + "/" + RELATIVE_ROOT;
        COVER_DIR = dir("covers");
        coverCacheDir = dir("cache/covers");
        keyImageDir = dir("images/key");
        // getBackupDirPath goes through root(), which is set above, so it does not run init again.
        backupDbPath = getBackupDirPath() + "ireader.db";
        FONT_DIR = dir("fonts");
    }

    /** Makes the main folders. */
    public static void createDirs() {
        for (String d : new String[]{getDataDir(), getConfigDir(), getCacheDir(), getBookDir(), COVER_DIR,
                getImageDir(), getTempDir(), getTextDir(), getImportDir(), getDownloadDir(), FONT_DIR}) {
            // mkdirs also makes missing parents, and its false result for a folder that already
            // exists is ignored.
            new File(d).mkdirs();
        }
    }

    private static String root() {
        // Sets things up for callers that ask before init by running init with the application
        // instance. Two threads racing here both compute the same root.
        if (root == null) {
            init(com.yq.base.SupperApplication.getInstance());
        }
        return root;
    }

    private static String dir(String relative) {
        // With the root "/sdcard/ireader/", dir("books/7") gives "/sdcard/ireader/books/7/".
        return root() + relative + "/";
    }

    private static String trimSlash(String path) {
        // Drops at most one trailing slash: "/a/b/" gives "/a/b", and "/a/b" stays as it is.
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** The file name of a book: the last part of its address, else its id. */
    private static String fileName(Book2 book) {
        String url = book.getBookURL();
        if (url != null && url.length() > 0) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            int q = name.indexOf('?');
            name = q >= 0 ? name.substring(0, q) : name;
            // An address ending in "/" or "?" leaves an empty name, which falls back on the book's
            // id.
            if (name.length() > 0) {
                return name;
            }
        }
        return book.getBookID();
    }

    /** The app's root folder (ends with "/"). */
    public static String getRootDir() {
        return root();
    }

    /** The root folder's name under the storage base. */
    public static String getRelativeRootPath() {
        return RELATIVE_ROOT;
    }

    /** Data files (lists, records, message state). */
    public static String getDataDir() {
        return dir("data");
    }

    /** Configuration files from the server. */
    public static String getConfigDir() {
        return dir("config");
    }

    /** Cached downloads (images, pages); CacheClearTask empties it. */
    public static String getCacheDir() {
        return dir("cache");
    }

    /** Temporary files. */
    public static String getTempDir() {
        return dir("temp");
    }

    /** The temporary twin of a folder, where it is moved before being deleted. */
    public static String getTempDirPath(String dir) {
        // "/a/cache/" gives "/a/cache_temp/", a sibling of the folder, not a child.
        return trimSlash(dir) + "_temp/";
    }

    /** Cached chapter texts. */
    public static String getTextDir() {
        return dir("text");
    }

    /** Downloaded images. */
    public static String getImageDir() {
        return dir("images");
    }

    /** The image loaders' disk cache. */
    public static String getImageCacheDir() {
        return dir("cache/images");
    }

    /** Files imported from other apps. */
    public static String getImportDir() {
        return dir("import");
    }

    /** Plain downloads (apps, books). */
    public static String getDownloadDir() {
        return dir("download");
    }

    /** Pictures and state of promotions. */
    public static String getHuoDongDir() {
        return dir("huodong");
    }

    /** Reading records. */
    public static String getRecordDir() {
        return dir("record");
    }

    /** Upload lists, per user below it. */
    public static String getUploadRecordDir() {
        return dir("upload");
    }

    /** Tag lists. */
    public static String getTagDir() {
        return dir("tag");
    }

    /** Book lists kept between runs. */
    public static String getBookDataDir() {
        return dir("bookdata");
    }

    /** Backups of the database and books. */
    public static String getBackupFileDir() {
        return dir("backup");
    }

    /** The folder a backup is gathered in before zipping. */
    public static String getBackupDirPath() {
        return dir("backup/db");
    }

    /** The zipped backup. */
    public static String getBackupZipPath() {
        return dir("backup") + "backup.zip";
    }

    /** All books. */
    public static String getBookDir() {
        return dir("books");
    }

    /** One book's folder. */
    public static String getBookDir(String bookId) {
        // The id becomes a path segment as it stands, so all of a book's files sit in root +
        // "books/" + id + "/".
        return dir("books/" + bookId);
    }

    /** An online book's folder (its chapters). */
    public static String getOnlineBookDir(String bookId) {
        return getBookDir(bookId);
    }

    /** A book's cover variants. */
    public static String getBookCoverDir(String bookId) {
        return dir("covers/" + bookId);
    }

    /** A comic's downloaded pictures. */
    public static String getCartoonDir(String bookId) {
        return dir("cartoon/" + bookId);
    }

    /** A comic's cached pictures. */
    public static String getCartoonCachePath(String bookId) {
        return dir("cache/cartoon/" + bookId);
    }

    /** Where a zipped book is unpacked. */
    public static String getUnZipDir(Book2 book) {
        return dir("unzip/" + book.getBookID());
    }

    /** The unpacked book file. */
    public static String getUnZipFilePath(Book2 book) {
        return getUnZipDir(book) + fileName(book);
    }

    /** A downloaded or imported book's file. */
    public static String getBookFilePath(Book2 book) {
        return getBookDir(book.getBookID()) + fileName(book);
    }

    /** A book file while it downloads. */
    public static String getBookTempPath(Book2 book) {
        // The ".tmp" twin keeps a partial download apart from the finished file in the same
        // folder.
        return getBookFilePath(book) + ".tmp";
    }

    /** A book's backup copy. */
    public static String getBackupBookPath(Book2 book) {
        return dir("backup/books") + fileName(book);
    }

    /** The backup folder of a book file. */
    public static String getBookBackupDir(String bookPath) {
        // For example, ".../books/7/b.epub" gives ".../books/7/b.epub_bak/".
        return trimSlash(bookPath) + "_bak/";
    }

    /** The JSON description kept beside a book file. */
    public static String getBookInfoPath(String bookPath) {
        return trimSlash(bookPath) + ".info";
    }

    /** An EPUB's parsed table of contents. */
    public static String getEpubInfoPath(String bookId) {
        return getBookDir(bookId) + "epub.info";
    }

    /** An online book's chapter list. */
    public static String getChapterListPath(String bookId) {
        return getBookDir(bookId) + "chapters.json";
    }

    /** A downloaded chapter. */
    public static String getChapterFilePath(String bookId, String chapterId) {
        // A chapter's text and its audio share the chapter id as their name and differ only by
        // ".txt" and ".mp3".
        return getBookDir(bookId) + chapterId + ".txt";
    }

    /** A chapter's audio. */
    public static String getChapterAudioPath(String bookId, String chapterId) {
        return getBookDir(bookId) + chapterId + ".mp3";
    }

    /** The ids of a book's bought chapters. */
    public static String getBoughtListPath(String bookId) {
        return getBookDir(bookId) + "bought.json";
    }

    /** A book's reading record. */
    public static String getReadRecordPath(String bookId) {
        return getRecordDir() + bookId + ".json";
    }

    /** All reading records. */
    public static String getReadRecordFilePath() {
        return getRecordDir() + "records.json";
    }

    /** A book's cover picture. */
    public static String getCoverPath(Book2 book) {
        return getCoverPath(book.getBookID());
    }

    /** A book's cover picture, by the book's id. */
    public static String getCoverPath(String bookId) {
        // Both getCoverPath overloads land in the shared covers folder by id, not in the book's
        // own cover folder used below.
        return dir("covers") + bookId + ".jpg";
    }

    /** The cover as downloaded. */
    public static String getOriginalCoverPath(Book2 book) {
        return getBookCoverDir(book.getBookID()) + "original.jpg";
    }

    /** The cover scaled down for the shelf. */
    public static String getCompressCoverPath(Book2 book) {
        return getBookCoverDir(book.getBookID()) + "compressed.jpgx";
    }

    /** A book's key picture. */
    public static String getKeyImagePath(Book2 book) {
        return getBookCoverDir(book.getBookID()) + "key.jpgx";
    }

    /** The PNG variant of a cover file. */
    public static String getPngCoverPath(String coverPath) {
        // The suffix is added, not swapped: "c.jpg" gives "c.jpg.png".
        return trimSlash(coverPath) + ".png";
    }

    /** The cover kept beside an imported book file. */
    public static String getCoverFilePath(String bookPath) {
        return trimSlash(bookPath) + ".jpg";
    }

    /** A downloaded image by its name. */
    public static String getImagePath(String name) {
        return getImageDir() + name;
    }

    /** A downloaded image by its address. */
    public static String getImageFilePath(String url) {
        // The name is String.hashCode in unsigned hex, so a negative hash gives eight hex digits
        // and no minus sign; the same address always maps to the same file.
        return getImageDir() + Integer.toHexString(url.hashCode());
    }

    /** A user's avatar picture. */
    public static String getAvatarPath(UserInfo user) {
        // A null user maps to "guest.jpg", so every signed-out avatar uses one file.
        return dir("avatar") + (user == null ? "guest" : user.getUserID()) + ".jpg";
    }

    /** The splash screens from the server. */
    public static String getScreenInfoFilePath() {
        return getConfigDir() + "screen_info.json";
    }

    /** The online configuration. */
    public static String getOnlineConfigFilePath() {
        return getConfigDir() + "online_config.json";
    }

    /** The page parsing rules. */
    public static String getXPathListFilePath() {
        return getConfigDir() + "xpath_list.json";
    }

    /** The cached hot search words. */
    public static String getHotKeysCachePath() {
        return getCacheDir() + "hot_keys.json";
    }

    /** The ids of books removed from the shelf. */
    public static String getRemovedBookIdFilePath() {
        return getDataDir() + "removed_book_ids.json";
    }

    /** The shelf groups. */
    public static String getBookGroupFilePath() {
        return getDataDir() + "book_groups.json";
    }

    /** The bookmarks. */
    public static String getBookmarkFilePath() {
        return getDataDir() + "bookmarks.json";
    }

    /** The reading records' backup file. */
    public static String getSdCardPath() {
        return getBackupFileDir() + "read_records.json";
    }

    /** The folder a download named title is saved in. */
    public static String getSavePath(String title) {
        return dir("download/" + title);
    }

    /** Where the cover of a shelf ad is cached: by the MD5 of its address. */
    public static String getAdCoverPath(AdvertLocationItem item) {
        // A null cover address is treated as "", so all such items share one file name.
        String url = item.getCoverUrl() == null ? "" : item.getCoverUrl();
        return dir("cache/ad") + Md5Util.toMd5(url) + ".jpgx";
    }

    /** A cache folder (made if missing), with "/" at the end. */
    public static String getCachePath(String dir) {
        // Unlike the getters above, this takes any folder, not only one under the root, and
        // creates it on the spot.
        String path = dir.endsWith("/") ? dir : dir + "/";
        new File(path).mkdirs();
        return path;
    }

    /** Same as {@link #getBookFilePath}; the name the reader calls. */
    public static String getBookPath(Book2 book) {
        return getBookFilePath(book);
    }

    /** Makes a book's folder (for its chapters) before they are fetched. */
    public static void prepareBookPath(String bookId, boolean create, String from) {
        // Only create makes the folder; otherwise the call does nothing.
        if (create) {
            new File(getBookDir(bookId)).mkdirs();
        }
    }

    /**
     * The chapter buy prompt's auto-buy tick for a book with a folder (CartoonBuyView reads it
     * under this name): what {@link #setAutoBuy} stored, as {@link #isAutoBuy} answers.
     */
    public static boolean isBookDownloaded(String bookId) {
        return isAutoBuy(bookId);
    }

    /** Whether chapters of the book are bought by themselves when reached. */
    public static boolean isAutoBuy(String bookId) {
        // getBookDir ends with "/", so the mark is a hidden file inside the book's folder, such as
        // ".../books/7/.autobuy".
        return new File(getBookDir(bookId) + ".autobuy").exists();
    }

    public static void setAutoBuy(String bookId, boolean autoBuy) {
        File mark = new File(getBookDir(bookId) + ".autobuy");
        if (autoBuy) {
            // The book's folder may not exist yet, so it is made before the mark file.
            mark.getParentFile().mkdirs();
            try {
                // createNewFile returns false for a mark that already exists, which leaves the
                // flag set as wanted.
                mark.createNewFile();
            } catch (Exception e) {
                com.core.log.Logger.e("PathUtil", "setAutoBuy()", e);
            }
        } else {
            // Deleting a missing mark only returns false, so switching the flag off twice does no
            // harm.
            mark.delete();
        }
    }

    /** True when the book's chapters open with ads instead of a purchase (its ".advert" mark). */
    public static boolean isAdvertBook(String bookId) {
        // Only read here; nothing in this class creates this mark.
        return new File(getBookDir(bookId) + ".advert").exists();
    }

    /** Same as {@link #isAdvertBook}; the name the reader calls. */
    public static boolean isAdvertOpen(String bookId) {
        return isAdvertBook(bookId);
    }

    /** True once the free-reading tip of the book was shown (its ".free_tip" mark). */
    public static boolean hasFreeReadTip(String bookId) {
        // Like the ".advert" mark, this one is only read in this class.
        return new File(getBookDir(bookId) + ".free_tip").exists();
    }

    /** Whether books are stored under the per-book folders (always, in this build). */
    public static boolean isNewPathEnabled() {
        return true;
    }

    /** The decryption key stored for the book when it was downloaded, or null if none. */
    public static String getBookKey(Book2 book) {
        // The key is a file named "key" in the book's folder, without a leading dot.
        File key = new File(getBookDir(book.getBookID()) + "key");
        if (!key.exists()) {
            return null;
        }
        try {
            String text = FileUtils3.getFileForText(key.getAbsolutePath());
            // Trimmed so a trailing newline in the stored file does not become part of the key; a
            // read error gives null, as a missing file does.
            return text == null ? null : text.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
