/*
 * Loads one page of books from a category of the account's cloud shelf. The shelf service returns
 * that page's progress records. Their IDs are joined with ":::" into one request to the book
 * service. Each returned book becomes a shelf item with its reading percent and last-read time,
 * matched by ID. The imported-book map is read from the local database only for page 1 and is
 * exposed through getBookIdMap.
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

/***
 * 
 * 类名:UserCloudBookShelfCategoryBookTask
 */
public class UserCloudBookShelfCategoryBookTask extends
		AccountAuthenticatedTask {

	@Inject
	app.net.ApiService bookShelfService;
	@Inject
	app.net.BookService bookService;
	@Inject
	BookDao bookDao;
	String categoryId;
	int pageNumber;
	private Map<String, String> importedBooks;

	public UserCloudBookShelfCategoryBookTask(Context context, int pageNumber,
			String categoryId) {
		super(context);
		this.pageNumber = pageNumber;
		this.categoryId = categoryId;
	}

	@SuppressWarnings("boxing")
	protected List<UserCloudBookShelfItem> loadBooks(Account account)
			throws Exception {
		List<UserCloudBookShelfItem> books = null;
		// The server does the paging, and the page number is sent as a string, unlike the local
		// slicing in UserCloudBookShelfBookTask.
		List<UpdateProgressParam> rBooks= bookShelfService.getCategoryBookShelf(account.name,getLoginPwd(), categoryId, pageNumber + "");
		// An empty page gives null, not an empty list.
		if(rBooks == null || rBooks.size() ==0){
			return books;
		}
			if (pageNumber == 1) {
				importedBooks = bookDao.queryForImportedToBookReview();
			}
			Map<String, Float> bookPecentMap = new HashMap<String, Float>();
			Map<String, String> lastReadTimeMap = new HashMap<String, String>();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < rBooks.size(); i++) {
				UpdateProgressParam param = rBooks.get(i);
				String bookId = param.getBookid();
				bookPecentMap.put(bookId, (param.getTotalPercent()));
				lastReadTimeMap.put(bookId, param.getLastReadDate());
				sb.append(param.getBookid());
				// The separator goes only between IDs, so three records a, b and c give
				// "a:::b:::c".
				if (i < rBooks.size() - 1) {
					sb.append(":::");
				}

			}
			books = new ArrayList<UserCloudBookShelfItem>();
			List<Book2> rbooks = bookService.getBooks(sb.toString());
			Map<String, String> temp_map = new HashMap<String, String>();
			for (Book2 b : rbooks) {
				String bookId = StringUtils.toLowerCase(b.getBookID());
				// A book whose lowercased ID was already added is skipped, so IDs that differ only
				// in case count as one.
				if (temp_map.containsKey(bookId))
					continue;
				UserCloudBookShelfItem item = new UserCloudBookShelfItem();
				item.setBook(b);
				String bookID = b.getBookID();
				// These lookups use the ID exactly as returned, not the lowercased key used for
				// duplicate checks.
				item.setTotalPercent(bookPecentMap.get(bookID));
				item.setLastReadTime(lastReadTimeMap.get(bookID));
				books.add(item);
				temp_map.put(bookId, "");
			}

		return books;
	}

	@Override
	protected Object run(Account account) throws Exception {
		return loadBooks(account);
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public Map<String, String> getBookIdMap() {
		return importedBooks;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

}
