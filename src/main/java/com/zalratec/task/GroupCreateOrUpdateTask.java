/*
 * Saves a book group through BookGroupDao and then moves the given books into it. In every mode
 * the stored books get the saved group's id. In MODE_CREATE the book records are also fetched from
 * BookService in batches, given that group id, primary category "1" and the SF set through setSf,
 * and saved. The saved group is returned as the task's result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.app.model.BookGroup;
import app.stat.SF;
import com.app.util.GetBookByIdsHelper;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import app.net.BookService;

import java.util.List;

/**
 * 创建分组/更新已有的分组.
 */
public class GroupCreateOrUpdateTask extends BaseRoboAsyncTask<BookGroup> {

    @Inject
    BookDao bookDao;
    @Inject
    BookGroupDao bookGroupDao;
    //保存要更新的书籍id列表
    List<String> bookIdList = null;
    //标记是新建分组还是更新分组 1添加 2更新 3创建
    int mode = MODE_ADD;
    /**
     * Set by setSf before the task runs. If it is never set, books saved in MODE_CREATE carry a
     * null SF.
     */
    private volatile SF sf;
    //更新的分组的内容
    BookGroup bookGroup;
    //添加到新创建的分组
    public final static int MODE_ADD = 1;
    //更新已有分组的信息
    public final static int MODE_UPDATE = 2;
    //创建已有分组的信息
    public final static int MODE_CREATE = 3;

    public GroupCreateOrUpdateTask(Context context, BookGroup bookGroup, int mode, List<String> bookIdList) {
        super(context);
        this.mode = mode;
        this.bookGroup = bookGroup;
        this.bookIdList = bookIdList;
    }

    /**
     * If saving the group fails, the error is logged and rethrown, so no books are reassigned
     * to the unsaved group.
     */
    @Override
    public BookGroup run() throws Exception {
        try {
            // The DAO's returned group replaces the field, so the group id used below comes from
            // the saved group.
            bookGroup = bookGroupDao.createOrUpdateBookGroup(bookGroup);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        if (bookIdList != null && bookIdList.size() > 0) {
            // This reassignment is the same for MODE_ADD and MODE_UPDATE, and only MODE_CREATE
            // adds the server fetch below.
            bookDao.updateBooksGroupId(bookIdList, bookGroup.getGroupId());
            if (mode == MODE_CREATE) {
                BookService bookService = new BookService();
                // The ids are split into request batches. Each element is passed to getBooksByIds
                // as one request.
                List<String> divBookIds = GetBookByIdsHelper.getRequestQueueByData(bookIdList);
                if (divBookIds != null) {

                    for (int i = 0; i < divBookIds.size(); i++) {
                        List<Book2> books = bookService.getBooksByIds(divBookIds.get(i));
                        for (Book2 book : books) {
                            book.setGroupId(bookGroup.getGroupId());
                            book.setPrimaryCategory("1");
                            book.setBookSF(getSf());
                            bookDao.saveBook(book);
                        }
                    }
                }
            }
        }

        return bookGroup;
    }

    private SF getSf() {
        return sf;
    }

    /**
     * Returns this task so the call can be chained onto the constructor.
     */
    public GroupCreateOrUpdateTask setSf(SF sf) {
        this.sf = sf;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public List<String> getBookIdList() {
        return bookIdList;
    }
}
