/*
 * Fetches one page of books for a hot tag from the injected BookService and returns that list as
 * the task's result.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import app.resp2.PinterestTagInfo;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

/**
 * 加载热门标签更多的信息
 */
public class LoadBookHotMoreBookTask extends BaseRoboAsyncTask {

	@Inject
	BookService bookService;
	final int tagId;
	final int pageIndex;

	@SuppressWarnings({"rawtypes"})
	@Override
	protected Object run() throws Exception {
		return loadHotBooks();
	}

	public LoadBookHotMoreBookTask(Context context, int tagId, int pageIndex) {
		super(context);
		this.tagId = tagId;
		this.pageIndex = pageIndex;
	}

	protected List<PinterestTagInfo> loadHotBooks() throws Exception {
		return bookService.getHotTagBooks(tagId,pageIndex);
	}

	/**
	 * Echoes the requested page so a caller can tell which page a result belongs to.
	 */
	public int getPageIndex() {
		return pageIndex;
	}

}
