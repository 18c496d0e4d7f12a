/*
 * Handles the downloadbook link from a web page, whose jsondata query parameter holds a JSON array
 * of book ids. The ids are joined and passed to BookListByIdsTask to fetch the books. Books with
 * write status 0 go to LocalBookSyncer. Other books of type ONLINE are gathered into one batch for
 * WebTCBannerBookListAddToDBTask, which reports the added count and refreshes the bookshelf. Any
 * other link, and a missing, malformed or empty id list, returns false.
 */
package com.yq.common;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book;
import com.app.model.Book2;
import com.zalratec.task.BookListByIdsTask;
import com.zalratec.task.WebTCBannerBookListAddToDBTask;
import com.zalratec.task.LocalBookSyncer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import text.GsonHolder;
import text.StringUtils;
import text.ToastUtil;
import com.core.log.Logger;

/**
 *         网页中的下载书籍的协议
 */

public class BookDownloadUrlHandler implements UrlHandler {
	@Override
	public boolean handUrl(WebView view, String url, final Activity act, Map<String,String>
		 paramsMap) {
		if (url.startsWith("protocol://downloadbook")) {
			final String json = Uri.parse(url).getQueryParameter("jsondata");
			if (StringUtils.isEmpty(json))
				return false;
			List<String> keylist = null;
			try {
				// Malformed JSON is swallowed, leaving keylist null so the check below returns
				// false.
				keylist = GsonHolder.getGson().fromJson(json, new TypeToken<List<String>>() {}.getType());
			} catch (JsonSyntaxException e) {
			}
			if (keylist == null || keylist.size() == 0)
				return false;
			handDownloadBook(act, keylist);
			return true;
		}

		return false;
	}

	/** 由本地处理书籍的下载,只需要id列表即可 */
    private void handDownloadBook(final Activity act, final List<String> keyList){
		// Ids are joined with ":::", so ["a","b","c"] becomes "a:::b:::c" with no trailing
		// separator.
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<keyList.size();i++){
			sb.append(keyList.get(i));
			if(i<keyList.size()-1){
				sb.append(":::");
			}
		}
		new BookListByIdsTask(act,sb.toString()) {
			@Override
			protected void onSuccess(final List<Book> books) throws Exception {
				super.onSuccess(books);
				if(books==null||books.size()==0){
					ToastUtil.show(getContext(),"书籍信息获取失败!");
					return;
				}
				List<Book> onLineBook=new ArrayList<Book>();
				for(Book book:books){
					// Books with write status 0 are synced locally; the rest are kept only if
					// their type is ONLINE, and any other type is skipped.
					if(book.getWritestatus()==0){
						LocalBookSyncer.createTask(SupperApplication.getDefaultMessageSender(),null,book);
					}else{
						if(book.getBookType()== Book2.BookType.ONLINE){
							onLineBook.add(book);
						}
					}
				}
				// The second task runs only when at least one online book was found.
				if(onLineBook.size()>0){
					downloadOnlineBook(act,onLineBook);
				}
			}
		}.execute();
	}

	/** 下载在线书籍 */
    private void downloadOnlineBook(final Activity act, final List<Book> books){
		new WebTCBannerBookListAddToDBTask(act,books) {
			@Override
			protected void onSuccess(Integer integer) throws Exception {
				super.onSuccess(integer);
				// A null count is shown as 0, giving a toast such as "下载成功：0/3" against
				// totalCount().
				int cu= integer==null?0:integer;
				Logger.i(tag,"totalCount:"+totalCount()+"  successCount:"+cu);
				ToastUtil.show(getContext(),"下载成功："+cu+"/"+totalCount());
				BookShelfFragment.sendRefreshEvent();
			}
		}.execute();
	}

}
