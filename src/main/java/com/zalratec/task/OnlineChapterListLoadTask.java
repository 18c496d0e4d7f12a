/*
 * Loads the chapter list of one online book via TaskStatus.getAndSaveChapterInfoList and stamps
 * each chapter with its position in that list.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.OnlineChapterInfo;
import com.yq.task.online.TaskStatus;

import java.util.List;

/**
 * 载入章节列表
 */
public class OnlineChapterListLoadTask extends BaseRoboAsyncTask {
	
	private String bookId;

	@Override
	public Object run() throws Exception {
		return loadChapterList();
	}
	
	public OnlineChapterListLoadTask(final Context context , final String bookId) {
		super(context);
		this.bookId = bookId;
	}
	
	/**
	 * 载入章节列表
	 */
	public List<OnlineChapterInfo> loadChapterList() throws Exception {
		List<OnlineChapterInfo> books = TaskStatus.getAndSaveChapterInfoList(bookId);
		// The temporary index is the zero-based list position, so the third chapter returned gets
		// 2. An empty list passes through unchanged.
		for(int i=0;i<books.size();i++){
			OnlineChapterInfo ch = books.get(i);
			ch.setTmpChapterIndex(i);
		}
		return books;
	}
	
}
