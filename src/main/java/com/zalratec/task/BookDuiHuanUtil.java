/*
 * Tracks an expiry timestamp per user and book, fetched from BookService. It is kept in a static
 * in-memory map shared by all instances and mirrored as JSON in a file under the book data
 * directory. load() returns null at once when the current user already holds an unexpired entry.
 * Otherwise it fills the map from the file the first time the map is empty, then fetches a fresh
 * expiry and rewrites the whole map to the file. hasFree() and getExpireTime() only read the
 * in-memory map, so they see nothing until load() has run in the process.
 */
package com.zalratec.task;

import com.google.gson.reflect.TypeToken;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import app.net.BookService;
import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BookDuiHuanUtil implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bookId;
	/**
	 * Keys are userId_bookId, values are expiry times in epoch milliseconds as strings; writes
	 * synchronize on the map, reads do not.
	 */
	private static final Map<String, String> cache;
	static {
		cache = new HashMap<String, String>();
	}
	public BookDuiHuanUtil(String bookId) {
		super();
		this.bookId = bookId;
	}

	public String load() throws Exception {
		String result = null;
		try {
			if (hasFree(bookId)) {
				return null;
			}
			UserInfo user = UserManager.getCurrentUser();
			if (user == null)
				return null;
			String userId = user.getUserID();
			if (StringUtils.isEmpty(userId)) {
				return null;
			}

			String s_path = getBookFreeListPath();
			// Only an empty map is seeded from the file; an unreadable or empty file adds nothing.
			if (cache.size() == 0) {
				Map<String, String> local_map = getDuiHuanMapFromFile();
				if (local_map.size() > 0) {
					synchronized (cache) {
						cache.putAll(local_map);
					}
				}
			}
			BookService bookService = new BookService();
			result = bookService.fetchExpireTime(bookId);
			// An empty response leaves the map and file unchanged and is returned as is; a
			// non-empty one is stored and the whole map is serialized again.
			if (StringUtils.isNotEmpty(result)) {
				synchronized (cache) {
					cache.put(getSaveKey(userId, bookId), result);
				}
				String vlaue = GsonHolder.getGson().toJson(cache);
				FileUtils2.saveTextToFilePath(s_path, vlaue);

			}
		} catch (Exception e) {
                      // Any failure, including the file write, is printed, and an expiry already
                      // fetched is still returned.
                      e.printStackTrace();
		}
		return result;
	}

	public static boolean hasFree(String bookId) {
		if (cache.size() == 0) {
			return false;
		}
		if (StringUtils.isEmpty(bookId))
			return false;
		UserInfo user = UserManager.getCurrentUser();
		if (user == null)
			return false;
		String userId = user.getUserID();
		if (StringUtils.isEmpty(userId)) {
			return false;
		}
		String bId = getSaveKey(userId, bookId);
		String expireTime = cache.get(bId);
		// The check is inclusive: with an expiry of 1000 and a current time of 1000 the book still
		// counts as free; a value that does not parse as a long counts as not free.
		if (cache.containsKey(bId) && StringUtils.isNotEmpty(expireTime)) {
			long cur_time = System.currentTimeMillis();


			try {
				long et = Long.parseLong(expireTime);
				if (cur_time <= et) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	public static long getExpireTime(String bookId) {
		UserInfo user = UserManager.getCurrentUser();
		if (user == null)
			return 0;
		String userId = user.getUserID();
		if (StringUtils.isEmpty(userId)) {
			return 0;
		}
		String bId = getSaveKey(userId, bookId);
		String expireTime = cache.get(bId);
		// 0 means no user, no entry, or an unparseable value.
		if (StringUtils.isEmpty(expireTime)) {
			return 0;
		}
		long et = 0;
		try {
			et = Long.parseLong(expireTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return et;
	}

	private static String getSaveKey(String userId, String bookId) {
		// User 7 and book 42 give the key 7_42.
		return userId + "_" + bookId;
	}

	private static String getBookFreeListPath() {
		return PathUtil.getBookDataDir() + "bk_free_time.data";
	}

	private static Map<String, String> getDuiHuanMapFromFile() {
		Map<String, String> result = null;
		String s_path = getBookFreeListPath();

		try {
			final String value = FileUtils2.getTextByFilePath(s_path);
			if (StringUtils.isNotEmpty(value)) {
				result = GsonHolder.getGson().fromJson(value,
						new TypeToken<Map<String, String>>() {
						}.getType());
			}
		} catch (Exception e) {
		}
		if (result == null)
			return new HashMap<String, String>();
		return result;
	}
}
