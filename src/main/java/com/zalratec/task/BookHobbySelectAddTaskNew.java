/*
 * Fetches the book list for a preference id and writes each book to the database through an
 * ORMLite DAO, then notifies that books changed.
 */
package com.zalratec.task;

import com.j256.ormlite.dao.Dao;
import com.zalratec.db.DBHelper;
import com.core.sk.task.BaseTask;
import com.app.model.Book2;
import app.net.BookService;
import app.stat.SF;
import com.app.util.UserManager;

import java.sql.SQLException;
import java.util.List;

public class BookHobbySelectAddTaskNew extends BaseTask{

	final int hobbyId;
	public BookHobbySelectAddTaskNew(int hobbyId) {
		this.hobbyId = hobbyId;
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		final List<Book2> books;
		try {
			books = new BookService().getHobbyBooks(hobbyId).getBooks();
		} catch (Exception e1) {
			e1.printStackTrace();
			// A failed fetch ends the task with true, without saving anything or sending a
			// notification.
			return true;
		}
		if(books != null && books.size() > 0 ){
			try {
				saveBookList(books);
			} catch (Exception e) {
				e.printStackTrace();
			}
			UserManager.notifyBooksChanged();
		}
		return true;
	}
	
	
	
	/**
	 * 保存服务器给的偏好图书到数据库
	 */
	private void saveBookList(List<Book2> bookList){
		// Returns without saving when the list is empty, when there is no DB helper, or when the
		// DAO cannot be obtained.
		if(bookList ==null || bookList.size() ==0 )return;
		DBHelper dbInstance = DBHelper.getDBHelperInstance();
		if(dbInstance ==null)return;
		Dao<Book2, ?> daoBooks=null;
		try {
			daoBooks = dbInstance.getDao(Book2.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(daoBooks == null)return;
		SF sf = SF.create("006");
		for(Book2 b:bookList){
			try {
				b.setPrimaryCategory("1");
				b.setBookSF(sf);
				// createOrUpdate updates the row if one with the same id exists, so saving the
				// same list again does not add duplicate rows.
				daoBooks.createOrUpdate(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
