/*
 * Loads one page of 25 books from the account's cloud shelf. The full list of progress records is
 * fetched once and kept in the static cachedBooks, which every instance shares. Later tasks reuse
 * that list unless it is empty or refresh is set, and destroyParamsList empties it so the next
 * task fetches again. getIdsByPageNumber picks the page's slice of IDs and fills the percent and
 * last-read maps. loadBooks then uses those maps to build items from the details the book service
 * returns.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.model.UpdateProgressParam;
import com.app.model.UserCloudBookShelfItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StringUtils;

/**
 * 我的书架-云书架拉书
 * 
 */
public class UserCloudBookShelfBookTask extends AccountAuthenticatedTask {

	@Inject
	app.net.ApiService bookShelfService;

	@Inject
	app.net.BookService bookService;

	@Inject
	BookDao bookDao;

	int pageNumber;

	boolean refresh;

	private int totalSize = 0;

	/**
	 * It is static, so a refresh by one task changes what every later page task sees.
	 */
	static List<UpdateProgressParam> cachedBooks;

	private Map<String, Float> bookPercentMap = new HashMap<String, Float>();
	private Map<String, String> lastReadDateMap = new HashMap<String, String>();

	private Map<String, String> importedBooks;

	public UserCloudBookShelfBookTask(Context context, int pageNumber,
			boolean refresh) {
		super(context);
		this.pageNumber = pageNumber;
		this.refresh = refresh;
	}

	/**
	 * 清空缓存的参数列表
	 */
	public static void destroyParamsList() {
		if (cachedBooks != null && cachedBooks.size() != 0) {
			cachedBooks.clear();
		}
	}

	protected List<UserCloudBookShelfItem> loadBooks(Account account)
			throws Exception {
		List<UserCloudBookShelfItem> books = null;
		// The list is fetched again when nothing is cached or a refresh was asked for; otherwise
		// pages come from the list fetched earlier.
		if (cachedBooks == null || cachedBooks.size() == 0 || refresh) {
			cachedBooks = bookShelfService.getBookShelf(account.name, getLoginPwd());
		}
		if (cachedBooks == null || cachedBooks.size() == 0) {
			return books;
		}
			// Only page 1 loads the imported-book map; for other pages getBookIdMap returns null.
			if (pageNumber == 1) {
				importedBooks = bookDao.queryForImportedToBookReview();
			}
			totalSize = cachedBooks.size();
			String ids = getIdsByPageNumber();
			// An empty ID string gives null. For example, page 3 of 40 records has start 50 and
			// end 40, so no IDs are picked.
			if (StringUtils.isEmpty(ids)) {
				return null;
			}

			books = new ArrayList<UserCloudBookShelfItem>();
			List<Book2> rbooks = bookService
					.getBooks(ids);
			Map<String, String> temp_map = new HashMap<String, String>();
			for (Book2 b : rbooks) {
				String bookId = StringUtils.toLowerCase(b.getBookID());
				// Duplicates are detected on the lowercased ID, so the first returned book with a
				// given ID wins.
				if (temp_map.containsKey(bookId))
					continue;
				UserCloudBookShelfItem item = new UserCloudBookShelfItem();
				item.setBook(b);
				String bookID = b.getBookID();
				// Percent and time are looked up with the book's ID as returned, not lowercased.
				item.setTotalPercent((Float) bookPercentMap.get(bookID)
						.floatValue());
				item.setLastReadTime(lastReadDateMap.get(bookID));
				books.add(item);
				temp_map.put(bookId, "");
			}

		return books;
	}

	/**
	 * 获取当前页的bookId列表，从缓存的书架列表获取
	 */
	private String getIdsByPageNumber() {
		// Page n covers indexes (n-1)*25 up to n*25, limited to the list size. With 40 cached
		// records, page 2 takes indexes 25-39.
		int endNum = pageNumber * 25;
		if (cachedBooks.size() <= endNum) {
			endNum = cachedBooks.size();
		}
		int startNum = (pageNumber - 1) * 25;
		StringBuilder sb = new StringBuilder();
		for (int i = startNum; i < endNum; i++) {
			UpdateProgressParam param = cachedBooks.get(i);
			String bookId = param.getBookid();
			// This fills the instance maps that loadBooks reads back when it builds items.
			bookPercentMap.put(bookId, param.getTotalPercent());
			lastReadDateMap.put(bookId, param.getLastReadDate());
			sb.append(bookId);
			if (i < cachedBooks.size() - 1) {
				sb.append(":::");
			}
		}
		return sb.toString();
	}

	@Override
	protected Object run(Account account) throws Exception {
		return loadBooks(account);
	}

	public Map<String, String> getBookIdMap() {
		return importedBooks;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
