/*
 * Loads preference books for one hobby ID from the server and drops any whose IDs already appear
 * in the local book store. Each remaining book is tagged with one SF created from "006". run
 * simply calls fetchBookList. A null response throws an exception, while a null or empty book list
 * yields null rather than an empty list.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.zalratec.db.BookDao;
import app.net.BookService;
import app.resp2.BookList;
import app.stat.SF;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceBookListByHobbyIdTask extends BaseRoboAsyncTask<List<Book2>> {

    @Inject
    BookDao bookDao;
    int hobbyId;

    public PreferenceBookListByHobbyIdTask(Context context, int hobbyId) {
        super(context);
        this.hobbyId = hobbyId;
    }

    @Override
    public List<Book2> run() throws Exception {
        return fetchBookList();
    }

    public List<Book2> fetchBookList() throws Exception {
        BookService bookApi = new BookService();
        BookList bookList = bookApi.getPreferenceBooks(hobbyId);
        if (bookList == null) {
            throw new Exception("获取书籍信息失败[01]");
        } else {
            List<Book2> books = bookList.getBooks();
            if (books != null && books.size() > 0) {
                Map<String, String> local_map = null;
                try {
                    // A failure reading the local ID map is swallowed and leaves the map null,
                    // which lets every book through unfiltered.
                    local_map =  bookDao.getAllBookIdMap();
                } catch (Exception e) {
                }
                List<Book2> outList = new ArrayList<Book2>();
                    // This single SF instance is shared by every returned book.
                    final SF sf = SF.create("006");
                for (Book2 bk : books) {
                    // IDs are lowercased before the lookup, so they match only lowercase keys in
                    // the map; for example "AB12" is looked up as "ab12".
                    final String book_id = StringUtils.toLowerCase(bk.getBookID());
                    // books already stored locally are skipped
                    if (null == local_map || !local_map.containsKey(book_id)) {
                        bk.setBookSF(sf);
                        outList.add(bk);
                        }
                    }
                return outList;
                    }
            return null;
        }
    }
}
