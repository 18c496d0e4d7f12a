/*
 * Loads one page of books, choosing the BookService or ApiService call from the runtime class of
 * the type object. The key is passed as a filter or search term wherever the chosen call takes
 * one.
 */
package com.zalratec.task;

import android.content.Context;

import af.loading.BookListSourceA;
import af.loading.BookListSourceB;
import af.loading.BookListSourceC;
import af.loading.FindTagReqType;
import af.loading.TagReqType;
import app.net.ApiService;
import app.net.BookService;
import com.app.model.BookItemResult;
import com.google.inject.Inject;
import com.yq.activity.NewBookListActivity;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 
 * 根据分类获取该分类下的图书
 * 
 * 
 */
public class LoadBookItemListByTypeTask extends BaseRoboAsyncTask {
	@Inject
	BookService bookService;
	private String key;
	private int pageIndex;
	private Object type;

	@Override
	protected Object run() throws Exception {
		return loadItemList();
	}

	public LoadBookItemListByTypeTask(Context context, Object type, String key,
			int pageIndex) {
		super(context);
		this.key = key;
		this.type = type;
		this.pageIndex = pageIndex;
	}

	protected BookItemResult loadItemList() throws Exception {
		// A null type is rejected with an exception instead of producing a null result.
		if (type == null) {
			throw new IllegalArgumentException("The type is null");
		}
		if (type instanceof BookListSourceA) {
			return bookService.getBookItemsBySourceA((BookListSourceA) type, key,
					pageIndex);
		} else if (type instanceof BookListSourceB) {
			return bookService.getBookItemsBySourceB(pageIndex,
					(BookListSourceB) type, key);
		} else if (type instanceof NewBookListActivity.ListFilter) {
			NewBookListActivity.ListFilter filter = (NewBookListActivity.ListFilter) type;
			// ListFilter type 0 gives ranking books and type 1 completed books; any other value
			// falls through to the final null.
			if (filter.type == 0) {
				return bookService.getRankingBooks(key, pageIndex);
			} else if (filter.type == 1) {
				return bookService.getCompletedBooks(key, pageIndex);
			}
		}else if (type instanceof BookListSourceC) {
			// Sources of kind C are paged only; the key is not used.
			return bookService.getBookItemsBySourceC(pageIndex);
		}else if(type instanceof TagReqType){
			TagReqType tagReqType = (TagReqType)type;
			// Tag requests go to a new ApiService with the tag's own id, not the key.
			return new ApiService().getTagBooks(tagReqType.getTagId(), pageIndex);
		}else if(type instanceof FindTagReqType){
			// The key is overwritten with the request's keywords, so getKey afterwards reports the
			// terms actually searched.
			this.key = ((FindTagReqType) type).getKeyWords();
            return bookService.findBooksByKeywords(key, pageIndex);
		}
		// Any type not matched above yields a null result.
		return null;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public String getKey() {
		return key;
	}

}
