/*
 * Fetches chapter-update flags for a list of books in batches of 20. Each batch's request runs on
 * a fixed thread pool, and results are collected into a shared concurrent map keyed by book id.
 * Books without a read record are left out of the requests. Before submitting each batch, the
 * calling thread also fetches details for the batch ids that have a feed entry and writes their
 * serial status through the DAO. A CountDownLatch sized to the batch count makes fetchBookModels
 * wait until every worker has finished before it returns the map.
 */
package com.yq.task.online;

import android.content.Context;

import app.net.BookService;

import com.core.sk.task.TaskService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookFeedDao;
import com.zalratec.db.ReadRecordDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookFeed;
import com.app.model.BookUpdateFlag;
import com.app.model.BookUpdateFlagNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateFlagListTask extends  BaseRoboAsyncTask {

	@Inject
	ReadRecordDao readRecordDao;
	
	@Inject
	BookFeedDao bookFeedDao;
	
	@Inject
	BookDao bookDao;
	
	/**
	 * Read by index in fetchBookModels; getBooks returns this same reference.
	 */
	List<Book2> books;
	
	//是否有章节更新的标识
	private volatile boolean hasUpdateFlag = false;
				
    @Override
    protected Object run() throws Exception {
	     return fetchBookModels();
    }

    public UpdateFlagListTask(Context context, List<Book2> books){
        super(context);
        this.books = books;
    }
              
    protected Map<String, BookUpdateFlag> fetchBookModels() throws Exception {

    	List<BookFeed> queryAll = bookFeedDao.queryAll();  
		ConcurrentHashMap<String, BookUpdateFlag> resultModel = new ConcurrentHashMap<String, BookUpdateFlag>();
		Runnable WORKER;
		int stepCount = 20;//一次请求数量	
		int total = books.size();
		// This is the ceiling of total / 20. Example: 45 books give 2 full batches plus one of 5,
		// so 3 steps; 0 books give 0 steps, the latch starts at 0 and the empty map is returned at
		// once.
		int stepSize = total %  stepCount == 0 ? total / stepCount : (total / stepCount + 1);//步骤数
		int corePoolSize = TaskService.getCorePoolSize();
		// The pool is one thread larger than the core size reported by TaskService.
		ExecutorService fixedThreadPool = Executors.newFixedThreadPool(corePoolSize+1);
		try {
			
		// One count per batch, including batches whose ids were all filtered out, because a worker
		// is still submitted for each one.
		final CountDownLatch doneLatch = new CountDownLatch(stepSize);//同步计数器，即CountDownLatch的初始值
		for(int i= 0; i < stepSize; i ++) {	
			List<String> reqIds = new ArrayList<String>();	
			for(int j = i* stepCount; j < (i+1)* stepCount && j < total; j++) {
				Book2 book = books.get(j);
				String bookId = book.getBookID();
				boolean isExistHistoryRecord = true;
				try{
					if(readRecordDao.getReadRecord(bookId) == null){
						isExistHistoryRecord = false;
					}
				}catch (Exception e){
					// A failed lookup counts as having a record, so the book is still requested;
					// only a confirmed null record excludes it.
					isExistHistoryRecord = true;
					e.printStackTrace();
				}
				if(isExistHistoryRecord == false){
					continue;
				}
				reqIds.add(bookId);
			}
	    	// This request string and the write-status update run on the calling thread, one batch
	    	// at a time, before that batch's worker is submitted.
	    	String sb = buildIdsString(queryAll, reqIds);
	    	//批量更新书籍的连载状态
	    	updateWriteStatus(new BookService().getBooksByIds(sb));

	    	WORKER = new FetchBookModelsWorker(reqIds, resultModel, doneLatch);	
			fixedThreadPool.submit(WORKER);
		}

		try {
			// If the wait is interrupted, the map is returned with whatever the workers have added
			// so far. The finally block shuts the pool down in every case, and shutdown still lets
			// already submitted workers run.
			doneLatch.await();//阻塞等待，直到所有线程完成任务
			fixedThreadPool.shutdown();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return resultModel;
		} finally {
			fixedThreadPool.shutdown();
		}
    }
 
    /**
     * Requests the flags for one batch and converts each new-format flag to the old model before
     * storing it under its book id; a repeated book id overwrites the earlier entry.
     */
    public static class FetchBookModelsWorker implements  Runnable {
    	final List<String> bookIds;
    	final ConcurrentHashMap<String, BookUpdateFlag> resultMap;
    	final CountDownLatch doneLatch;

    	public FetchBookModelsWorker(final List<String> bookIds, final ConcurrentHashMap<String, BookUpdateFlag> resultMap, final CountDownLatch doneLatch){
    		this.bookIds = bookIds;
    		this.resultMap = resultMap;
    		this.doneLatch = doneLatch;
    	}

		@Override
		public void run() {
			try {
				BookService bookService = new BookService();
				
	    		List<BookUpdateFlagNew> list = bookService.getUpdateFlags(bookIds);
	    		if(list == null || list.size() <= 0){
	    			// Returning here still reaches the finally block, so an empty reply also
	    			// counts down the latch.
	    			return;
	    		}
	    		for(BookUpdateFlagNew newFlag : list){
	    			try{
	    				// A conversion failure skips only that one flag.
	    				BookUpdateFlag oldFlag = newFlag.toOldModel();
	    				resultMap.put(oldFlag.getBookId(), oldFlag);
	    			}catch (Exception e){
	    				e.printStackTrace();
	    			}
	    		}
			} catch (Throwable e) {
				// Every Throwable is caught and printed, so the countdown below always runs and
				// the waiting thread is released.
				e.printStackTrace();
			} finally{
				doneLatch.countDown();//计数器值减一，每个线程执行完成后都会执行
			}
		}
    	
    } 

	public void setHasUpdateFlag(boolean hasUpdateFlag) {
		this.hasUpdateFlag = hasUpdateFlag;
	}

	public List<Book2> getBooks() {
		return books;
	}
	

	private String buildIdsString(List<BookFeed> bookFeeds, List<String> bookIds){
		if(bookFeeds == null || bookFeeds.size() == 0 || bookIds == null || bookIds.size() == 0){
			return "";
		}
		
		// The set gives constant-time lookups. Output order follows the feed list, and a book with
		// several feed entries is appended once per entry.
		Set<String> sets = new HashSet<>();
		sets.addAll(bookIds);
		StringBuilder idsBuff = new StringBuilder();
		for(BookFeed bookFeed:bookFeeds){
			if(sets.contains(bookFeed.getBookId())){
				idsBuff.append(bookFeed.getBookId() + ":::");
			}
		}
		String ids = idsBuff.toString();
		// Trims the trailing separator: ids a and b give "a:::b:::", which becomes "a:::b".
		if(ids.lastIndexOf(":::") != -1){
			ids = ids.substring(0, ids.lastIndexOf(":::"));
		}
		return ids;
	}
	
	
	/**
	 * 批量更新书籍的连载状态
	 * @param bookListByIds
	 * @throws Exception
	 */
	private void updateWriteStatus(List<Book> bookListByIds) throws Exception {
		if(bookListByIds != null && bookListByIds.size() != 0) {
			for(Book book:bookListByIds) {
				int writeStatus = book.getWritestatus();
				// Status 101 is left out; any other status returned for a book is written through
				// the DAO.
				if(writeStatus != 101 )
					bookDao.updateBookWriteStatus(book.getBookID(), book.getWritestatus());
			}
		}
	}
}
