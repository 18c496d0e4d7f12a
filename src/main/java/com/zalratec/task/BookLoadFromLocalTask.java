/*
 * Builds the book list for one group as a background task, optionally rescanning the book
 * directory first. When localOnly is false it only refreshes the shared book count and reads the
 * group's books from the database. When true, each matching file whose base name is absent from
 * the database is imported, either from a sidecar book-info JSON or from the file itself, with
 * progress posted to the handler. After that the count is refreshed and the list is read. The
 * static bookCount is shared by every instance and only written under lock.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import bookdetail.BookInfo;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.yq.service.SettingService;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.FileUtils3;
import text.GsonHolder;

public class BookLoadFromLocalTask extends BaseRoboAsyncTask<List<Book2>>


{

	/**
	 * bookGroup must be non-null, because both branches of loadBooks call getGroupId on it.
	 */
	public BookLoadFromLocalTask(Context context, BookGroup bookGroup
			, boolean localOnly, Handler handler
			, boolean showProgressDialog
			) {
		super(context);
		this.bookGroup = bookGroup;
		this.localOnly = localOnly;
		this.handler = handler;
		this.showProgressDialog = showProgressDialog;
	}

	@Inject
	BookDao bookDao;
	@Inject
	BookGroupDao bookGroupDao;
	boolean localOnly = false;
	Handler handler = null;
	boolean showProgressDialog = false;
	public boolean isShowProgressDialog()
	{
		return showProgressDialog;
	}
	@Override
	public  List<Book2> run() throws Exception
	{
		return loadBooks();
	}
	
	private BookGroup bookGroup = null;
	
	int progressCount = 0;
	int totalCount = 0;
	
	/**
	 * Static, so the last finished load of any instance wins; setBookCount is its only writer
	 * here.
	 */
	private static long bookCount = 0;
	private static final Object lock = new Object();
	
	private static void setBookCount(long count)
	{
		synchronized (lock) {
			bookCount = count;
		}
	}
    
	public List<Book2> loadBooks() throws Exception 
	{
		// Database-only path: no directory scan, no imports and no progress messages.
		if (!localOnly)
		{
			
			setBookCount( bookDao.getBookCount());
			
			List<Book2>  books = bookDao.getBookList(bookGroup.getGroupId()
					, bookGroupDao.getAllBookGroupIdMap());
			return books;
		}
		else
		{
			Map<String, BookGroup> bookGroupMap = bookGroupDao.getBookGroupMap();
			
			//扫描SD卡，从本地sqlite数据库读入(存在的)书籍数据
			Map<String, BookDao.BookUrlInfo>   bookIdMap = bookDao.getBookUrlMapFromDB();
			
			
			File bookDir = new File(PathUtil.getBookDir());
			
			// Suffixes are matched on the lower-cased name, so "A.EPUB" passes too; listFiles
			// returns null if the directory is missing or unreadable, which the check below
			// handles.
			File[] books = bookDir.listFiles(new FileFilter() 
			{ 
				@Override 
				public boolean accept(File pathname) { 
					if (pathname == null)
						return false;
					if (pathname.getName().toLowerCase().endsWith(".epub") || 
							pathname.getName().toLowerCase().endsWith(".txt") || 
							pathname.getName().toLowerCase().endsWith(".pdf") || 
	
							pathname.getName().toLowerCase().endsWith(".ylepub") || 
							pathname.getName().toLowerCase().endsWith(".yltxt") || 
							pathname.getName().toLowerCase().endsWith(".ylpdf")
	
							) 
					{ 
						return true; 
					} 
					return false; 
				} 
			});
			
			Map<String, String> checkMap = new HashMap<String, String>();
			if (books != null && books.length > 0)
			{
				// Counts every matching entry, including directories and built-in books that are
				// skipped later, so the reported percentage can stay below 100.
				totalCount = books.length;
				for(File f : books)
				{ 
					if (f.isFile())
					{
					    String filename = FileUtils3.getFileName(f);
					    // The name without suffix is the key into bookIdMap; removing a matched
					    // key means a second file with the same base name, such as a.txt beside
					    // a.epub, falls through to the import branch.
					    String bookId = FileUtils3.getFileNameNoSuffix(f);
					    if (bookIdMap.containsKey(bookId)) 
					    {
					    	//数据库中存在，则表明数据库数据有效,把bookID加入,并清除信息
						    checkMap.put(bookIdMap.get(bookId).getBookId(), null);
						    bookIdMap.remove(bookId);
						    sendUpdatgeMsg();
					    }
					    else
					    {
						    //处理旧的导入
					    	if (BookOpenInitTask.isBuiltInBook(bookId))
					    	{
					    		// Built-in books are neither imported nor counted toward progress.
					    		continue;
					    		
					    	}

					    	try
					    	{  
							    // For the yl formats a sidecar that fails to parse is not fatal:
							    // procressOldBook rebuilds the record from the file instead.
							    if (filename.toLowerCase().endsWith(".ylepub") || filename.toLowerCase().endsWith(".yltxt") || filename.toLowerCase().endsWith(".ylpdf"))
							    {
							    	//处理包含json的书籍
							    	String bookInfoPath = PathUtil.getBookInfoPath(f.getAbsolutePath());
							    	if (bookInfoPath != null && FileUtils3.fileExist(bookInfoPath))
							    	{	
							    		try
							    		{
								    		procressNewBook(bookInfoPath, bookDao, bookGroupMap);
							    		}
							    		catch(Exception e)
							    		{
							    			e.printStackTrace();
							    			procressOldBook(f,filename, bookDao);
							    		}
							    	}
							    	else
							    	{
							    		procressOldBook(f,filename, bookDao);
							    	}
							    	sendUpdatgeMsg();
							    } 
							    else if (filename.toLowerCase().endsWith(".epub") 
								    	|| 
								    	filename.toLowerCase().endsWith(".txt") 
								    	|| 
								    	filename.toLowerCase().endsWith(".pdf")
								    	) 
							    {
							    	String bookInfoPath = PathUtil.getBookInfoPath(f.getAbsolutePath());
							    	//尝试获取bookinfo文件
							    	if (bookInfoPath != null && FileUtils3.fileExist(bookInfoPath))
							    	{	
							    		procressNewBook(bookInfoPath, bookDao, bookGroupMap);
							    		
							    	}
							    	else
							    	{
							    		// Without a sidecar the record comes from the file alone,
							    		// stored under group 0 with a lower-cased URL.
							    		Book2 book = BookImportTask.convertFileToBook(f);
							    		book.setBookFormat(book.getBookTypeByBookURL(filename).name());
							    		book.setBookURL(f.getAbsolutePath().toLowerCase());
							    		book.setGroupId(0);
								        bookDao.saveBook(book);
							    	}
							    	sendUpdatgeMsg();
								}
							}
							catch(Exception e)
							{
								// A failure here drops only this file; the scan continues with the
								// next.
								e.printStackTrace();
							}
						    
					    }
					}
				}  
			} 
			// Recounted after the scan so the shared count includes the books just imported.
			setBookCount(bookDao.getBookCount());
			
			List<Book2> booklist = bookDao.getBookList(bookGroup.getGroupId()
					, bookGroupDao.getAllBookGroupIdMap()
					);
			return booklist;
		}
	}
	
	/**
	 * Posts a message on every second call only; with totalCount 10, the fourth call sends 40%
	 * with 4 scanned. handler must be set whenever showProgressDialog is true.
	 */
	private void sendUpdatgeMsg()
	{
		if (!showProgressDialog)
				return;
		if (totalCount == 0)
			return;
		progressCount++;
		if (progressCount % 2 == 0)
		{
			Message msg = Message.obtain();
			msg.what = SettingService.MSG_SCAN_PROGRESS;
			msg.arg1 = 0;
			msg.obj = "扫描进度" + Math.round(progressCount * 100f / totalCount) + "%(总共" + totalCount + "本书)，已扫描" + progressCount + "本";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 处理最新的导入书籍
	 */
	public static void procressNewBook(String bookInfoPath, BookDao bookDao, Map<String, BookGroup> groupMap) throws Exception
	{
		//Get json string from bookinfo Path
	    
		String jsonStr = FileUtils3.getFileForText(bookInfoPath);
    	
    	// A null parse result becomes an exception below, which lets the yl-format caller fall
    	// back to procressOldBook.
    	Book2 bookfrom = GsonHolder.getGson().fromJson(jsonStr, Book2.class);
    	if (bookfrom != null)
    	{
    	
    		//修正封面地址
    	    String fixedCoverPath = PathUtil.getCoverPath(bookfrom);
    		if (fixedCoverPath != null && FileUtils3.fileExist(fixedCoverPath))
    		{
    			bookfrom.setBookCoverURL(fixedCoverPath);
    		}
    		
    		//修正groupId
    		String groupId = String.valueOf(bookfrom.getGroupId());
    		// A group id missing from groupMap is reset to the ungrouped 0; group 7 with no "7"
    		// key is saved as 0, and a null map resets every nonzero id.
    		if (!(bookfrom.getGroupId() == 0) &&  
    				(groupMap == null ||
    						!groupMap.containsKey(groupId))
    				)
    		{
    			bookfrom.setGroupId(0);
    		}
    		
			bookDao.saveBook(bookfrom);
			
		}
    	else
    		throw new Exception("Invalid jsonStr");
	}
	/**
	 * 转储旧的导入书籍
	 */
	public static void procressOldBook(File file, String fileName, BookDao bookDao) throws Exception
	{
    	// Target cover path is the full file name plus ".pngx", e.g. "a.txt" gives "a.txt.pngx"
    	// under COVER_DIR.
    	String coverPath = PathUtil.COVER_DIR + fileName + ".pngx";
    	File cover = new File(coverPath);
    	// Candidates are tried in order (JPG path, ".png" name, PNG path), and the first one found
    	// is renamed to the target unless it already is the target, compared ignoring case and
    	// spaces.
    	if (!cover.exists())
    	{
    		String jpgPath = BookPathUtils.getJPGCoverPathByBookPath(file.getPath());
    		if (jpgPath != null)
    			cover = new File(jpgPath);
    		if (!cover.exists())
    			cover = new File(PathUtil.COVER_DIR + fileName + ".png");
    		if (!cover.exists())
    		{
    			String png = PathUtil.getPngCoverPath(file.getAbsolutePath());
    			cover = new File(png);
    		}
    		if (cover.exists() && 
    				!coverPath.trim().toLowerCase().replace(" ", "").equalsIgnoreCase((cover.getAbsolutePath().trim().toLowerCase().replace(" ", ""))))
    		    cover.renameTo(new File(coverPath));
    	}
    	File coverPng = new File(coverPath);
    	
    	Book2 book = new Book2();
	    book.setBookURL(file.getAbsolutePath());
	    book.setBookFormat(book.getBookTypeByBookURL(fileName).name());
	    book.setBookSize((int) file.length());
	    
	    book.setBookFrom(0);
	    
	    BookInfo bookInfo = new BookInfo();
	    
	    bookInfo.getFromSDCard(file.getAbsolutePath());
	    
	    // Embedded metadata supplies id, title, author and rating; otherwise the id is the MD5 of
	    // the lower-cased path and the title is the file name.
	    if (!TextUtils.isEmpty(bookInfo.getBookID()))
	    {
	    	book.setBookID(bookInfo.getBookID());

	        book.setBookTitle(bookInfo.getBookTitle());
	        
	        book.setBookAuthor(bookInfo.getBookAuthor());
	        
	        book.setBookAverageRating((int) bookInfo.getBookAverageRating());
	    }
	    else
	    {
    	    book.setBookID(BookPathUtils.toMd5(file.getAbsolutePath().toLowerCase()));
    		
	    	book.setBookTitle(fileName);
	    	
	    	book.setBookAuthor("匿名");
	    }
	    // The renamed cover wins; the embedded cover URL is used only when no cover file exists.
	    if (coverPng.exists())
	    {
	    	book.setBookCoverURL(coverPng.getAbsolutePath());
	    }
    	else
    		book.setBookCoverURL(bookInfo.getBookCoverURL());
	    
	    
	    
	    book.setGroupId(0);
	    bookDao.saveBook(book);	
	}
	
	
	public BookGroup getSelfBookGroup()
	{
		return bookGroup;
	}
}
