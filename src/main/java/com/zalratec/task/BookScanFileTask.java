/*
 * Scans the book directory for files ending in .epub, .txt, .pdf, .ylepub, .yltxt or .ylpdf, saves
 * each one not yet in the database, then returns the book list for this task's group. Before the
 * loop it reads the group map and the URL map from the DAOs. For each unknown file it prefers a
 * sidecar info JSON through procressNewBook. Without one it falls back to procressOldBook for yl
 * formats, or to BookImportTask.convertFileToBook for plain formats. Progress goes to the handler
 * through sendUpdatgeMsg, which needs totalCount set before the loop starts.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.service.SettingService;
import text.FileUtils3;
import text.GsonHolder;
import bookdetail.BookInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 扫描本地书籍文件的 task
 */

public class BookScanFileTask extends BaseRoboAsyncTask<List<Book2>> {
	@Inject
	BookDao bookDao;
	@Inject
	BookGroupDao bookGroupDao;
	/**
	 * Receives progress messages; sendUpdatgeMsg only posts to it while showDialog is true.
	 */
	Handler handler = null;
	boolean showDialog = false;
	private BookGroup bookGroup = null;
	/**
	 * scannedCount rises on every sendUpdatgeMsg call; totalCount is the number of entries the
	 * filter matched, set before the loop so the percentage has a denominator.
	 */
	int scannedCount = 0;
	int totalCount = 0;

	public BookScanFileTask(Context context, BookGroup bookGroup,
			Handler handler, boolean showDialog) {
		super(context);
		this.bookGroup = bookGroup;
		this.handler = handler;
		this.showDialog = showDialog;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	// 存储 数据库中的书籍数量
	private static long bookCount = 0;
	/**
	 * bookCount is static and shared by all instances of the task, so writes go through this lock.
	 */
	private static final Object lock = new Object();

	private static void setBookCount(long count) {
		synchronized (lock) {
			bookCount = count;
		}
	}

	public List<Book2> scanBookFiles() throws Exception {
		long startTime = System.currentTimeMillis();
		// 提前BookGroupId 组合关系
		Map<String, BookGroup> bookGroupMap = bookGroupDao.getBookGroupMap();

		// 提前数据库Id , 后面过滤
		Map<String, BookDao.BookUrlInfo> bookUrlMap = bookDao
				.getBookUrlMapFromDB();
		// Extensions are matched on the lower-cased name, so "A.EPUB" is accepted; listFiles
		// returns null when the directory is missing or unreadable, which the null check below
		// handles.
		File[] files = new File(PathUtil.getBookDir())
				.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						if (pathname == null) {
							return false;
						}

						String name = pathname.getName().toLowerCase();

						return (name.endsWith(".epub")
								|| name.endsWith(".txt")
								|| name.endsWith(".pdf")
								|| name.endsWith(".ylepub")
								|| name.endsWith(".yltxt")
								|| name.endsWith(".ylpdf") ? true : false);
					}
				});
		// Keys record the database book ids of files found on disk; values are left null.
		Map<String, String> favoriteMaps = new HashMap<String, String>();
		if (null != files && files.length > 0) {
			totalCount = files.length;
			for (File f : files) {
				// 是否存在数据库中 本地扫描只是为了获取新增的和旧数据
				if (f.isFile()) {
					String fName = FileUtils3.getFileName(f);
					String bookId = FileUtils3.getFileNameNoSuffix(f);

					// The key is the file name without suffix. Removing it after the first hit
					// means that for "a.epub" and "a.txt", only the first file counts as known and
					// the second goes through import.
					if (bookUrlMap.containsKey(bookId)) {
						favoriteMaps.put(bookUrlMap.get(bookId).getBookId(),
								null);
						bookUrlMap.remove(bookId);
						sendUpdatgeMsg();
						continue;
					}
					// Built-in books are neither imported nor counted as progress.
					if (BookOpenInitTask.isBuiltInBook(bookId)) {
						continue;
					}

					// 是否是ylepub txt pdf
					try {
						// For yl formats, a failure to parse the info JSON falls back to the
						// old-style import instead of skipping the file.
						if (fName.toLowerCase().endsWith(".ylepub") || fName.toLowerCase().endsWith(".yltxt")
								|| fName.toLowerCase().endsWith(".ylpdf")) {
							String path = PathUtil.getBookInfoPath(f.getAbsolutePath());
							if ((null != path) && FileUtils3.fileExist(path)) {
								// 新解析增量更新
								try {
									procressNewBook(path, bookDao, bookGroupMap);
								} catch (Exception e) {
									e.printStackTrace();
									// 旧版本
									procressOldBook(f, fName, bookDao);
								}
							} else {
								// 旧版本
								procressOldBook(f, fName, bookDao);
							}
							sendUpdatgeMsg();
						} else if (fName.toLowerCase().endsWith(".epub")
								|| fName.toLowerCase().endsWith(".txt")
								|| fName.toLowerCase().endsWith(".pdf")) {
							// 新版本解析增量更新
							String path = PathUtil.getBookInfoPath(f.getAbsolutePath());
							if ((null != path) && FileUtils3.fileExist(path)) {
								procressNewBook(path, bookDao, bookGroupMap);

							} else {

								// 解析epub
								Book book = BookImportTask.convertFileToBook(f);
								// The format comes from the file name, the stored URL is
								// lower-cased, and group 0 puts the book at the root.
								book.setBookFormat(book.getBookTypeByBookURL(fName).name());
								book.setBookURL(f.getAbsolutePath()
										.toLowerCase());
								book.setGroupId(0);
								// 保存数据库
								bookDao.saveBook(book);
							}
							sendUpdatgeMsg();
						}
					} catch (Exception e) {
						// A failing file is logged and skipped so the rest of the scan continues;
						// it does not advance progress.
						e.printStackTrace();
					}

				}
			}
		}
		// Refreshes the shared count only after every save in this scan is done.
		setBookCount(bookDao.getBookCount());

		long time = System.currentTimeMillis() - startTime;
		// Pads short scans: 300 ms of work sleeps 1700 ms, 1500 ms sleeps max(1000, 500) = 1000
		// ms, and 2000 ms or more sleeps nothing.
		if (time < 2000) {
			// 补足到 2000 毫秒，至少 sleep 1000 毫秒
			Thread.sleep(Math.max(1000, 2000 - time));
		}
		// The result is filtered by this task's group, so bookGroup must be non-null here.
		return bookDao.getBookList(
				bookGroup.getGroupId(), bookGroupDao.getAllBookGroupIdMap());
	}

	private void sendUpdatgeMsg() {
		if (!isShowDialog()) {
			return;
		}
		// With totalCount 0 the division below is skipped, and the method returns early.
		if (totalCount == 0) {
			return;
		}
		scannedCount++;
		// Posts on every second call; with totalCount 10 and scannedCount 4 the text shows
		// round(40.0) = 40%.
		if (scannedCount % 2 == 0) {
			Message msg = Message.obtain();
			msg.what = SettingService.MSG_SCAN_PROGRESS;
			msg.arg1 = 0;
			msg.obj = "扫描进度"
					+ Math.round(scannedCount * 100.00f / totalCount) + "%"
					+ "(总共" + totalCount + "本书)，已扫描" + scannedCount + "本";
			handler.sendMessage(msg);
		}
	}

	@Override
	public List<Book2> run() throws Exception {
		return scanBookFiles();
	}

	/*
	 * 新解析 epub txt pdf
	 */
	public static void procressNewBook(String jsonPath, BookDao bookDao,
			Map<String, BookGroup> bookGroupMap) throws Exception {
		// Throws when the JSON parses to null, so the yl branch of the scan can fall back to
		// procressOldBook.
		String jsonStr = FileUtils3.getFileForText(jsonPath);
		Book book = GsonHolder.getGson().fromJson(jsonStr,
				Book.class);
		if (book == null) {
			throw new Exception("Invalid jsonStr");
		}
		// 指定封面目录
		String cover = PathUtil
				.getCoverPath(book);
		// The cover is replaced only when the derived cover file exists; otherwise the JSON's own
		// cover stays.
		if (null != cover && FileUtils3.fileExist(cover)) {
			book.setBookCoverURL(cover);
		}
		String groupId = String.valueOf(book.getGroupId());
		// 判断一下，如果分组不存在，就归属于 根目录 GroupId=0
		if (book.getGroupId() != 0
				&& (bookGroupMap == null || !bookGroupMap.containsKey(groupId))) {
			book.setGroupId(0);
		}
		// 保存数据库
		bookDao.saveBook(book);
	}

	/*
	 * 老解析 epub txt pdf
	 */
	public static void procressOldBook(File f, String fName, BookDao bookDao)
			throws Exception {
		// The cover is searched in order: the target ".pngx" path, a JPG path from BookPathUtils,
		// a ".png" path, then PathUtil.getCoverFilePath. Whichever is found first is renamed to
		// the target, unless the two paths match after lower-casing and removing spaces.
		String coverNew = PathUtil.COVER_DIR
				+ fName + ".pngx";
		File coverFile = new File(coverNew);
		if (!coverFile.exists()) {
			String path = BookPathUtils.getJPGCoverPathByBookPath(f
					.getPath());
			if (path != null) {
				coverFile = new File(path);
			}

			if (!coverFile.exists()) {
				coverFile = new File(PathUtil.COVER_DIR
						+ fName + ".png");
			}

			if (!coverFile.exists()) {
				String coverFilePath = PathUtil.getCoverFilePath(f
						.getAbsolutePath());
				coverFile = new File(coverFilePath);
			}

			if (coverFile.exists()) {
				if (!coverNew
						.trim()
						.toLowerCase()
						.replace(" ", "")
						.equalsIgnoreCase(
								coverFile.getAbsolutePath().trim().toLowerCase()
										.replace(" ", ""))) {
					coverFile.renameTo(new File(coverNew));
				}
			}
		}
		File savedCoverFile = new File(coverNew);

		// 保存数据库
		Book book = new Book();
		book.setBookURL(f.getAbsolutePath());
		book.setBookFormat(book.getBookTypeByBookURL(fName).name());
		book.setBookSize((int) f.length());
		book.setBookFrom(0);
		BookInfo info = new BookInfo();
		info.getFromSDCard(f.getAbsolutePath());
		// When BookInfo yields no id, the id is the MD5 of the lower-cased absolute path, the
		// title is the file name, and the author is "匿名".
		if (!TextUtils.isEmpty(info.getBookID())) {
			book.setBookID(info.getBookID());
			book.setBookTitle(info.getBookTitle());
			book.setBookAuthor(info.getBookAuthor());
			book.setBookAverageRating((int) info.getBookAverageRating());
		} else {
			String id = BookPathUtils.toMd5(f.getAbsolutePath().toLowerCase());
			book.setBookID(id);
			book.setBookTitle(fName);
			book.setBookAuthor("匿名");
		}
		// A cover at the target path wins over the cover URL that BookInfo read.
		if (savedCoverFile.exists()) {
			book.setBookCoverURL(savedCoverFile.getAbsolutePath());
		} else {
			book.setBookCoverURL(info.getBookCoverURL());
		}
		book.setGroupId(0);
		// 保存数据库
		bookDao.saveBook(book);
	}
}
