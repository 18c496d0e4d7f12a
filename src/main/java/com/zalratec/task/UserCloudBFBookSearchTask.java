/*
 * Searches the account's cloud shelf for a keyword and returns shelf items that carry book
 * details, reading percent and last-read time. searchBooks first gets progress records from the
 * shelf service. It then fetches book details in batches of up to 50 IDs and pairs each returned
 * book with its progress by ID. The imported-book map is loaded only when
 * UserCloudBookShelfActivity.shelfBooks is null or empty. Read it through getBookIdMap after the
 * task has run; otherwise it stays null.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.activity.UserCloudBookShelfActivity;
import com.zalratec.db.BookDao;
import com.app.model.Book2;
import com.app.model.UpdateProgressParam;
import com.app.model.UserCloudBookShelfItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 搜索用户云书架
 * 
 */
public class UserCloudBFBookSearchTask extends AccountAuthenticatedTask<List<UserCloudBookShelfItem>> {

	@Inject
	app.net.ApiService bookShelfService;

	@Inject
	app.net.BookService bookService;

	@Inject
	BookDao bookDao;

	String keyword;

	private Map<String, String> importedBooks;

	public UserCloudBFBookSearchTask(Context context, String keyword) {
		super(context);
		this.keyword = keyword;
	}


	@SuppressWarnings("boxing")
	protected List<UserCloudBookShelfItem> searchBooks(Account account)
			throws Exception {
		List<UserCloudBookShelfItem> books = null;

		List<UpdateProgressParam> rBooks = bookShelfService.searchBookShelf(account.name,
				keyword);
		// No match gives null rather than an empty list, so callers must handle null.
		if (rBooks == null || rBooks.size() == 0) {
			return books;
		}

			if (UserCloudBookShelfActivity.shelfBooks == null
					|| UserCloudBookShelfActivity.shelfBooks.size() == 0) {
				importedBooks = bookDao.queryForImportedToBookReview();
			}

			Map<String, Float> bookPercentMap = new HashMap<String, Float>();
			Map<String, String> lastReadTimeMap = new HashMap<String, String>();
			int size = rBooks.size();
			int batchSize = 50;
			// The batch count is size divided by 50, rounded up. For 120 records, 120 / 50 = 2
			// with remainder 20, so there are 3 batches covering indexes 0-49, 50-99 and 100-119.
			int batchIterations = size / batchSize;
			if ((size % batchSize) > 0) {
				batchIterations++;
			}
			books = new ArrayList<UserCloudBookShelfItem>();
			int remainingSize = 0;
			int iterationEnd = 0;
			int iterationStart = 0;
			for (int i = 0; i < batchIterations; i++) {
				remainingSize += batchSize;
				iterationEnd = Math.min(remainingSize, size);
				StringBuilder sb = new StringBuilder();
				for (int j = iterationStart; j < iterationEnd; j++) {
					UpdateProgressParam rBook = rBooks.get(j);
					String bookId = rBook.getBookid();
					bookPercentMap.put(bookId, rBook.getTotalPercent());
					lastReadTimeMap.put(bookId, rBook.getLastReadDate());
					sb.append(rBook.getBookid());
					// IDs in one batch are joined with ":::" and no separator follows the batch's
					// last ID.
					if (j != iterationEnd - 1) {
						sb.append(":::");
					}
				}
				List<Book2> rbooks = bookService
						.getBooks(sb.toString());
				// Items are made only for books the book service returns, and each is paired with
				// its progress by the book's own ID.
				for (Book2 b : rbooks) {
					UserCloudBookShelfItem item = new UserCloudBookShelfItem();
					String bookId = b.getBookID();
					item.setTotalPercent(bookPercentMap.get(bookId));
					item.setLastReadTime(lastReadTimeMap.get(bookId));
					item.setBook(b);
					books.add(item);
				}
				// This equals setting iterationStart to iterationEnd, so the next batch starts
				// where this one stopped.
				iterationStart += iterationEnd - iterationStart;
			}
		return books;
	}

	@Override
	protected List<UserCloudBookShelfItem> run(Account account) throws Exception {
		return searchBooks(account);
	}

	public Map<String, String> getBookIdMap() {
		return importedBooks;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
