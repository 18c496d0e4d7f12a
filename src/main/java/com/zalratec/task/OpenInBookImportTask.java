/*
 * Imports a book file handed over from another app. Missing files and blocked paths are rejected,
 * and the stored Book is returned if the file was already imported. Otherwise the file is
 * converted, .mobi through ConvertMobiToTxtTask and anything else through the BookImportTask
 * helpers, then saved with BookDao and returned. A null result means the file was missing or could
 * not be converted.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book;
import com.app.util.PathUtil;
import app.mobi2.ConvertMobiToTxtTask;
import text.FileUtils3;
import text.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 第三方应用打开,后台进行导入书籍的操作
 */
public class OpenInBookImportTask extends BaseRoboAsyncTask<Book> {
	
	File bookFile = null;
	@Inject BookDao bookDao;
	
	@Override
	protected Book run() throws Exception {
		
		return importBook();
	}
	
	public OpenInBookImportTask(Context context,File bookFile) {
		super(context);
		this.bookFile = bookFile;
	}
	
	/**
	 * 导入书籍
	 */
	protected Book importBook() throws Exception {
		if(!bookFile.exists()){
			return null;
		}
		//禁止从AIReader目录下面打开文件
		if(bookFile.getAbsolutePath().toLowerCase().contains("aireader")){
			throw new Exception("禁止打开AIReader目录内的书籍！");
		}
		//检测是否已经导入
		Map<String, String> importedMap = bookDao.queryForImported();
		// If the file counts as imported but no Book row exists for its derived id, the code falls
		// through and imports the file again.
		if(BookImportTask.isImported(bookFile, importedMap)){//已经导入
			String bookId = BookImportTask.getBookIdByFilePath(bookFile);
			Book importedBook = bookDao.getBook(bookId);
			if(importedBook!=null){
				return importedBook;
			}
		}
		
		FileUtils3.mkDir(PathUtil.getImportDir());
		
		Book book = null;
		// The extension check is case-insensitive, so BOOK.MOBI also takes this path. A conversion
		// exception is only printed and leaves book null, so the method then returns null instead
		// of throwing.
		if(StringUtils.toLowerCase(bookFile.getAbsolutePath()).trim().endsWith(".mobi")){
			try {
				ConvertMobiToTxtTask task = new ConvertMobiToTxtTask(getContext(), bookFile.getAbsolutePath());
				book =task.convertToBook();
				book.setEbookCoverURL(bookFile.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			book = BookImportTask.convertFileToBook(bookFile );
			BookImportTask.setBookInfo(book.getTmpImportFilePath(),bookFile.getName(), book);
		}
		if(book==null){//无法导入
			 
			return null;
		}
		
		// Cleared before saving, so the stored record has no book URL whatever the conversion step
		// set.
		book.setBookURL(null);
		//保存book
		bookDao.saveBook(book);
		
		return book;
	}

}
