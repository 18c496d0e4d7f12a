/*
 * run is the only entry point, and getIds hands the original id string back to callers.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import com.zalratec.db.BookDao;
import app.net.BookService;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优先在线获取书籍列表,为空时从本地数据库查找对应的书籍。
 */
public class BookListByIdsTask extends BaseRoboAsyncTask<List<Book>> {

    @Inject
    BookService service;
    @Inject
    BookDao bookDao;

    String ids = null;

    public BookListByIdsTask(Context ctx, String id) {
        super(ctx);
        this.ids = id;
    }

    @Override
    public List<Book> run() throws Exception {
        List<Book> list = null;
        try {
            list = service.getBooksByIds(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty server list wins, while a null, empty or failed result moves on to the local
        // lookup.
        if (null != list && list.size() > 0)
            return list;

        // The local fallback covers only one id, so 'a:::b' skips it and returns whatever the
        // server gave, possibly null or an empty list.
        if (StringUtils.isNotEmpty(ids) && !ids.contains(":::")) {
            Book book = null;
            try {
                book = bookDao.getBook(ids.split(":::")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (book != null) {
                // The single local book is wrapped in a new one-element list.
                list = new ArrayList<Book>();
                list.add(book);
                return list;
            }
        }
        return list;
    }

    public String getIds() {
        return ids;
    }
}
