/*
 * Static helpers that turn a local file into a book record. The book id is the MD5 of the file's
 * normalized path, and title, size, path and format are set from the file and its extension.
 * isImported checks a map keyed either by book id or by the file name without its suffix.
 */
package com.zalratec.task;

import com.app.model.Book2;
import com.app.model.Book;
import com.app.model.Ebk2Info;
import com.yq.util.old.BookPathUtils;
import text.FileUtils3;
import text.StringUtils;

import java.io.File;
import java.util.Map;

public class BookImportTask {

	/**
	 * 设置书籍其他信息
	 */
	public static void setBookInfo(String fn,String title,Book2 book) {
		book.setDownloadStatus(1);
		book.setBookTitle(title);
		book.setBookFrom(2);
		
		// Lowercasing and removing spaces lets "My Book.TXT" match ".txt"; an unrecognized
		// extension leaves the format unset.
		String tmpfn = fn.toLowerCase().replace(" ", "");
		if(tmpfn.endsWith(".txt")){
			book.setBookFormat("txt");
			// The author is set to "匿名" for txt, pdf, ebk2 and umd; an epub keeps whatever author
			// it already had.
			book.setBookAuthor("匿名");
		}else if(tmpfn.endsWith(".epub")){
			book.setBookFormat("epub");
		}else if(tmpfn.endsWith(".pdf")){
			book.setBookFormat("pdf");
			book.setBookAuthor("匿名");
		}else if(tmpfn.endsWith(".ebk2")){
			book.setBookFormat("ebk2");
			book.setBookAuthor("匿名");
			// For ebk2, a non-empty title read from the file replaces the title passed in.
			String ebkTitle = Ebk2Info.loadFileName(new File(fn));
			if(StringUtils.isNotEmpty(ebkTitle)){
				book.setBookTitle(ebkTitle);
			}
		}else if(tmpfn.endsWith(".umd")){
			book.setBookFormat("umd");
			book.setBookAuthor("匿名");
		}
		
		book.setDownloadTime(System.currentTimeMillis());
	}
	/**
	 * 将本地的File转成Book
	 */
	public static Book convertFileToBook(File f){
		String bookID = getBookIdByFilePath(f);
		Book book = new Book();
		book.setBookID(bookID);
		String filepath = f.getAbsolutePath();
		book.setBookURL(filepath);
		long length = f.length();
		book.setBookSize(Long.valueOf(length).intValue());
		book.setBookFrom(2);
		book.setTmpImportFilePath(filepath);
		//标题采用名称
		String title = f.getName();
		if(StringUtils.isNotEmpty(title)){
			try {
				// Every backslash and slash becomes '#', and only the text after the last '#' is
				// kept, so "a\b.txt" becomes "b.txt".
				title  = title.replace("\\", "#").replace("\\\\", "#").replace("/", "#").replace("//", "#");
				if(title.contains("#")){
					title = title.substring(title.lastIndexOf("#")+1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		book.setBookTitle(title);
		book.setBookAuthor("匿名");
		book.setDownloadTime(System.currentTimeMillis());
		return book;
	}
	
	public static String getBookIdByFilePath(File f){
		// The path gets the same lowercase and space-free normalization, so paths that differ only
		// in case or spaces give the same id.
		String path = f.getAbsolutePath().toLowerCase().replace(" ", "");
		return BookPathUtils.toMd5(path);
	}
	
	
	public static boolean isImported(File f,Map<String,String> map){
		String bookID = getBookIdByFilePath(f);
		String tmpFileName = FileUtils3.getFileNameNoSuffix(f);
		// A file counts as imported if the map holds either its path-based id or its bare file
		// name.
		return map.containsKey(bookID) || map.containsKey(tmpFileName);
	}
}
