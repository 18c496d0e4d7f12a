/*
 * Reads comma-separated book keys from the Statictis.txt asset, looks them up through BookService
 * in batches and stores the returned books with BookDao, returning how many saves succeeded as a
 * string. run() delegates to importStatistics(); keys from all lines share one pending list, so a
 * batch can span lines.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.net.BookService;
import com.app.model.Book2;
import com.core.log.Logger;
import com.zalratec.db.BookDao;

/**
 * 根据Statictis.txt中的数据添加书籍
 */
public class AddTestBookTask extends BaseRoboAsyncTask {
    @Inject
    BookService bookService;
    @Inject
    BookDao bookDao;

    @Override
    protected Object run() throws Exception {
        return importStatistics();
    }

    public AddTestBookTask(Context context) {
        super(context);
    }

    /**
     * Keys are sent 500 at a time joined by ":::"; for example 1,203 keys give batches of 500, 500
     * and a final 203 sent after the file ends.
     */
    protected String importStatistics() throws Exception {
        InputStream is = getContext().getAssets().open("Statictis.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        List<String> list = new ArrayList<String>();//总数据
        int addedCount = 0;//统计新增书籍
        while ((line = reader.readLine()) != null) {
            String[] bookList = line.split(",");
            for (String bk : bookList) {
                list.add(bk);
                // Once 500 keys are pending the list is joined and cleared before the request, so
                // a failed batch is dropped, not retried.
                if (list.size() >= 500) {
                    StringBuffer sbb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        sbb.append(list.get(i));
                        if (i < list.size() - 1) {
                            sbb.append(":::");
                        }
                    }
                    list.clear();
                    try {
                        List<Book2> books = bookService.getBooksByKeys(sbb.toString());
                        if (books != null && books.size() > 0) {
                            for (Book2 book : books) {
                                // Only saves for which saveBook returns true are counted, so the
                                // total can be lower than the number of books returned.
                                if (bookDao.saveBook(book)) {
                                    addedCount++;
                                }
                            }
                        }
                        Logger.e(tag, "addedCount=" + addedCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Flushes the remainder under 500 keys; an empty file, or one whose key count is a
        // multiple of 500, leaves nothing here.
        if (!list.isEmpty()) {
            StringBuffer sbb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sbb.append(list.get(i));
                if (i < list.size() - 1) {
                    sbb.append(":::");
                }
            }
            list.clear();
            try {
                List<Book2> books = bookService.getBooksByKeys(sbb.toString());
                if (books != null && books.size() > 0) {
                    for (Book2 book : books) {
                        if (bookDao.saveBook(book)) {
                            addedCount++;
                        }
                    }
                }
                Logger.e(tag, "addedCount=" + addedCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reader.close();
        is.close();
        return addedCount + "";
    }

}
