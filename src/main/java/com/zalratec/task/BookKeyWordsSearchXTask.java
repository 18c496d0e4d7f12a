/*
 * Searches books by keyword for one page and, on page 1 only, also fetches recommended books and,
 * when that feature is on, book-friend info. The extras are kept in fields that the caller reads
 * through getters after the task has run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookFriendRecommendResult;
import com.app.model.GlobalConfig;
import com.app.model.KeyWordSearchBooks;
import com.app.model.KeyWordSearchRecommendBooks;
import app.net.BookService;

import taobe.tec.jcc.JChineseConvertor;

public class BookKeyWordsSearchXTask extends BaseRoboAsyncTask {
	
	@Inject BookService searchService;
	
	private String keyWord;
	private int pageNumber;
	private KeyWordSearchRecommendBooks recommendBooks;
	private BookFriendRecommendResult bookFriendInfo;
	
	public BookKeyWordsSearchXTask(Context context,String keyWord,int pageNumber) {
		super(context);
		this.keyWord = keyWord;
		this.pageNumber = pageNumber;
	}

	@Override
	protected KeyWordSearchBooks run()throws Exception{
		// The keyword is converted from traditional to simplified Chinese, and every call below
		// uses the converted value, which also replaces the stored field.
		keyWord = JChineseConvertor.getInstance().t2s(keyWord);
		KeyWordSearchBooks result = searchService.searchKeyWordBooks(keyWord, pageNumber, 50);
		// A failure while fetching the extras is only printed, and the main result is still
		// returned; the getters then give null, as they do for any page other than 1.
		try {
				if(pageNumber == 1 ){
					recommendBooks =  searchService.getRecommendBooks(keyWord);
					// Book-friend info is fetched only when GlobalConfig.im_is_opened() is true.
					if(GlobalConfig.im_is_opened()){
						bookFriendInfo = searchService.getBookFriendInfo(keyWord);
					}
				}	
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public KeyWordSearchRecommendBooks getRecommendBooks() {
		return recommendBooks;
	}

	public BookFriendRecommendResult getBookFriendInfo() {
		return bookFriendInfo;
	}

	
}
