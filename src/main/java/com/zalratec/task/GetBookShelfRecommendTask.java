/*
 * Fetches bookshelf recommendations for a request date and removes every book whose id BookDao
 * already holds locally. Items that stay are stamped with the request date when it is not empty.
 * The local id map stays on the task and can be read afterwards, along with the date.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.zalratec.db.BookDao;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.RecommendBook;
import com.app.model.RecommendBookResult;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetBookShelfRecommendTask extends BaseRoboAsyncTask {

    @Inject
    ApiService apiService;

    @Inject
    BookDao bookDao;

    private String requestDate;

    private Map<String, String> existBookIds;

    public GetBookShelfRecommendTask(Context context, String requestDate) {
        super(context);
        this.requestDate = requestDate;
    }

    @Override
    protected Object run() throws Exception {
        return loadRecommendBooks();
    }

    protected RecommendBookResult loadRecommendBooks() throws Exception {
        // A database failure is only printed. existBookIds then stays null and the server list is
        // returned unfiltered.
        try {
            existBookIds = bookDao.getAllBookIdMap();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RecommendBookResult result = apiService.getBookShelfRecommend(requestDate);
        if (existBookIds != null) {
            List<RecommendBook> items = result.getBooks();
            if (items != null && items.size() > 0) {
                List<RecommendBook> filterItems = new ArrayList<RecommendBook>();
                for (RecommendBook item : items) {
                    // Only the map's keys matter here. With local ids {a, b} and server items a
                    // and c, just c is kept.
                    if (!existBookIds.containsKey(item.getBookId())) {
                        if (StringUtils.isNotEmpty(requestDate)) {
                            item.setTime(requestDate);
                        }
                        filterItems.add(item);
                    }
                }
                // A null or empty list is left as the server sent it. Otherwise the list is
                // replaced, even when every item was filtered out and the new list is empty.
                result.setBooks(filterItems);
            }
        }
        return result;
    }

    public Map<String, String> getExistBookIdMap() {
        return existBookIds;
    }

    public String getRequestDate() {
        return requestDate;
    }
}
