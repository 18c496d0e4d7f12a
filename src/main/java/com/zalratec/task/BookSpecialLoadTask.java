/*
 * Loads one page of a series' books from the book service, asking for the owner's view when the
 * current user created the given special.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Special;
import com.app.model.UserInfo;
import com.app.model.Book2;
import com.app.util.UserManager;
import app.net.BookService;
import text.StringUtils;

import java.util.List;

public class BookSpecialLoadTask extends BaseRoboAsyncTask {

    @Inject
    BookService seriesLoader;
    private int pageNumber;
    private String seriesId;
    private Special bookInfo;

    @Override
    public Object run() throws Exception {
        return loadSeries();
    }

    public BookSpecialLoadTask(Context context, String seriesId, int pageNumber, Special bookInfo) {
        super(context);
        this.seriesId = seriesId;
        this.pageNumber = pageNumber;
        this.bookInfo = bookInfo;
    }


    /**
     * Both IDs pass through replaceTrim_R_N and are compared ignoring case, so creator "ab12" and
     * user "AB12" give "myseries". With no special or no logged-in user, the plain "series" flag
     * is sent.
     */
    public List<Book2> loadSeries() throws Exception {
        boolean isMyCollection = false;
        if (bookInfo != null) {
            UserInfo userInfo = UserManager.getCurrentUser();
            if (userInfo != null) {
                String fromId = StringUtils.replaceTrim_R_N(bookInfo.getCreateUserID());
                String toId = StringUtils.replaceTrim_R_N(userInfo.getUserID());
                isMyCollection = toId.equalsIgnoreCase(fromId);
            }
        }
        String flag = isMyCollection ? "myseries" : "series";
        return seriesLoader.getSeriesBooks(seriesId, pageNumber, flag);
    }
}
