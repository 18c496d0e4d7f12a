/*
 * Saves one or more books into the local book database, first restoring each book's file from its
 * backup copy when the main file is missing. run reads the group id map once. For each book it
 * then reports an add-cart event, stamps category "1" and the current download time, resets an
 * unknown group id to 0 and saves through bookDao. The result is true only when every save
 * returned true.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.app.model.Book2;
import com.app.util.BfdUtil;
import com.app.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zeroturnaround.zip.commons.FileUtils;

public class BookAddToDBTask extends BaseRoboAsyncTask<Boolean> {
	/**
	 * Filled by the constructors. A null or empty list leaves it empty, and run then returns true
	 * because 0 saves equals a size of 0.
	 */
	private List<Book2> bookList = new ArrayList<Book2>();
	@Inject
	BookDao bookDao;
	@Inject
	BookGroupDao groupDao;

	public BookAddToDBTask(Context context, Book2 book) {
		super(context);
		bookList.add(book);
	}

	public BookAddToDBTask(Context context, List<? extends Book2> bookList) {
		super(context);
		if (bookList != null && bookList.size() > 0) {
			this.bookList.addAll(bookList);
		}
	}

	public BookAddToDBTask(Context context, Book2 book, boolean needClose) {
		this(context, book);
		this.needClose = needClose;
	}

	@Override
	public Boolean run() throws Exception {
		int index = 0;
		Map<String, String> gm = groupDao.getAllBookGroupIdMap();
		for (Book2 book : bookList) {
			try {
				File bookFile = new File(PathUtil.getBookFilePath(book));
				if (!bookFile.exists()) {
					File backUpFile = new File(PathUtil.getBackupBookPath(book));
					// A missing or zero-length backup is skipped. A failed copy is only logged, so
					// the book is still saved to the database.
					if (backUpFile.exists() && backUpFile.length() > 0) {
						FileUtils.copyFile(backUpFile, bookFile);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			BfdUtil.onAddCart(this.getContext(),book.getBookID(),book.getBookScore(),1);

			book.setPrimaryCategory("1");
			book.setDownloadTime(System.currentTimeMillis());
			// Group ids are matched as strings against the map keys. A book with group 7 when 7 is
			// not in the map is saved into group 0.
			if(!gm.containsKey(String.valueOf(book.getGroupId()))){
				book.setGroupId(0);
			}
			boolean rt = bookDao.saveBook(book);
			if(rt){
			index++;
			}
		}
		return index == bookList.size();
	}

	@Override
	protected boolean isOpened() {
		return false;
	}

	boolean needClose = true;

	public boolean isNeedClose() {
		return needClose;
	}

	public List<Book2> getBookList() {
		return bookList;
	}

}
