/*
 * Builds a map from book id to a summary of each book that has notes, for the signed-in user. It
 * starts from the locally stored note books and asks the note API which books have cloud notes and
 * how many. It then fetches those books' details in one call and adds or overwrites an entry per
 * returned book. The task requires the HIGH login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.Book2;
import com.app.model.UserNotesALLBookInfo;
import com.zalratec.db.PageInfoPositionRecordDao;

import app.net.ApiService;
import app.net.BookService;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNotesLoadAllBookTask extends AccountAuthenticatedTask<Map<String, PageInfoPositionRecordDao.TempSampleBook>> {
	@Inject
	PageInfoPositionRecordDao noteDao;
	@Inject
	ApiService bookNoteApi;
	@Inject
	BookService bookInfoApi;
	
	public UserNotesLoadAllBookTask(Context context) {
		super(context);
	}
	
	@Override
	protected Map<String, PageInfoPositionRecordDao.TempSampleBook> run(Account account) throws Exception {
		return loadAllBooks(account);
	}
	
	protected Map<String, PageInfoPositionRecordDao.TempSampleBook> loadAllBooks(Account acc) throws Exception {
		final String account = acc.name;
		// An empty account name yields null rather than an empty map.
		if (StringUtils.isEmpty(account)) {
			return null;
		}
		Map<String, PageInfoPositionRecordDao.TempSampleBook> map = noteDao.getPageInfoPositionRecordAllBookId();
		if (map == null) {
			map = new HashMap<String, PageInfoPositionRecordDao.TempSampleBook>();
		}
		
		List<UserNotesALLBookInfo> listNotes = bookNoteApi.getUserNoteBooks(account);
		if (listNotes == null ||
				listNotes.size() == 0) {
			return map;
		}
		
		Map<String, Integer> noteCounts = new HashMap<String, Integer>();
		StringBuilder sb = new StringBuilder();
		// Ids are joined with ":::" into one request string, e.g. books A, B and C become
		// A:::B:::C.
		for (int i = 0; i < listNotes.size(); i++) {
			UserNotesALLBookInfo notes = listNotes.get(i);
			sb.append(notes.getBookID());
			if (i < listNotes.size() - 1) {
				sb.append(":::");
			}
			// Integer.parseInt throws on a non-numeric count, which ends the whole task with an
			// exception.
			noteCounts.put(notes.getBookID(), Integer.parseInt(notes.getNum()));
		}
		List<Book2> books = bookInfoApi.getBooksByIds(sb.toString());
		for (Book2 book : books) {
			if (book == null) {
				continue;
			}
			PageInfoPositionRecordDao.TempSampleBook tmp = new PageInfoPositionRecordDao.TempSampleBook();
			tmp.setBookId(book.getBookID());
			tmp.setBookTitle(book.getBookTitle());
			tmp.setBookCoverUrl(book.getBookCoverURL());
			tmp.setBookAuthor(book.getBookAuthor());
			tmp.setNoteCount(noteCounts.get(book.getBookID()));
			
			// Source values 0 and 1 map to "1"; any other source value maps to "0".
			switch (book.getBookFrom()) {
			case 0:
			case 1:
				tmp.setBookFrom("1");
				break;
			
			default:
				tmp.setBookFrom("0");
				break;
			}
			
			// A cloud book with the same id replaces the local entry.
			map.put(book.getBookID(), tmp);
		}
		
		return map;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
}
