/*
 * Loads the JXModel for a channel and type, then wraps the response's recommended books in a
 * synthetic BookTagInfo. That tag is placed at index 0 of the model's own tag list and the same
 * model is returned.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.Book;
import com.app.model.BookTagInfo;
import com.app.model.JXModel;
import com.app.model.TodayRecommendBooks;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class LoadJXModelTaskNew extends BaseRoboAsyncTask<JXModel> {
	private final String channelId;
	private final String type;

	@Inject
	BookService modelService;

	public LoadJXModelTaskNew(Context context, String channelId, String type) {
		super(context);
		this.channelId = channelId;
		this.type = type;
	}

	@Override
	protected JXModel run() throws Exception {
		JXModel result = modelService.getJXModelNew(channelId, type);
		// 将推荐书籍作为第一个标签插入
		if (result != null) {
			try {
				TodayRecommendBooks todayRecommendBooks = result.getRecommendBooks();
				if (todayRecommendBooks != null) {
					List<Book> books = todayRecommendBooks.getBooks();
					// The tag is built only when there are recommended books. It is inserted only
					// when the existing tag list is non-null and non-empty; otherwise the result
					// is returned unchanged.
					if (books != null && books.size() > 0) {
						BookTagInfo tag = new BookTagInfo();
						tag.setBooks(books);
						tag.setName(todayRecommendBooks.getTitle());
						// Every synthetic tag gets the fixed layout value 1234 and the id string
						// "1234".
						tag.setLayout(1234);
						tag.setId(String.valueOf(1234));

						List<BookTagInfo> lst = result.getBookTags();
						if (lst != null && lst.size() > 0) {
							lst.add(0, tag);
						}
					}
				}
			} catch (Exception e) {
				// Any exception while building or inserting the tag is printed, and the model is
				// still returned, possibly without the tag.
				e.printStackTrace();
			}
		}
		return result;
	}
}
