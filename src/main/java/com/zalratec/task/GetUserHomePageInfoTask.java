/*
 * Loads a person's home page from ApiService and adds data to it before returning it. When
 * includeBookList is set, up to four shelf books are turned into BookItems and the VIP flag is
 * set. When the IM flag in GlobalConfig is on, the person's store books are fetched and attached
 * if any come back.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.app.model.BookItemResult;
import com.app.model.GlobalConfig;
import com.app.model.PersonHomePageResult;
import com.app.model.VipInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import bookdetail.BookItem;
import text.StringUtils;
import app.net.ApiService;

import java.util.ArrayList;
import java.util.List;

public class GetUserHomePageInfoTask extends BaseRoboAsyncTask<PersonHomePageResult> {
    private String userId;
    private boolean includeBookList;
    @Inject
    ApiService  homePageService;

    @Inject
    BookDao bookDao;
    @Inject
    BookGroupDao bookGroupDao;
    public GetUserHomePageInfoTask(Context context,  String userId,boolean includeBookList)
    {
        super(context);
        this.userId = userId;
        this.includeBookList=includeBookList;
    }
    @Override
    protected PersonHomePageResult run() throws Exception {
        return loadPersonHomePage();
    }
    protected PersonHomePageResult loadPersonHomePage() throws Exception {
       PersonHomePageResult result=homePageService.getPersonHomePage(userId);
        if(includeBookList) {
            // Groups are passed as the full id map from BookGroupDao.
            List<Book2> book2List = bookDao.getBookList(-1, bookGroupDao.getAllBookGroupIdMap());

            List<BookItem> bookItems = new ArrayList<>();
            BookItem bookItem = null;
            int size = book2List.size();
            Book2 book2 = null;
            for (int i = 0; i < size; i++) {
                book2 = book2List.get(i);
                // Imported books, and books that still have a temporary import path, are left out
                // of the list.
                if (book2.isImportedBook() || StringUtils.isNotEmpty(book2.getTmpImportFilePath())) {
                    continue;
                }
                // The path is lowercased so the extension check below matches names such as
                // "BOOK.PDF".
                String bookFilePath = StringUtils.toLowerCase(PathUtil.getBookFilePath(book2));
                // Books with no file path, or whose path ends in .txt, .epub or .pdf, are skipped.
                if (bookFilePath.isEmpty() || bookFilePath.endsWith(".txt") || bookFilePath.endsWith(".epub") || bookFilePath.endsWith(".pdf")) {
                    continue;
                }
                bookItem = new BookItem();
                bookItem.setId(book2.getBookID());
                bookItem.setTitle(book2.getBookTitle());
                bookItem.setImg(book2.getBookCoverURL());
                String targetType = book2.getBookFormat();
                // The format string is matched ignoring case, so "PDF" gives 2. A null or
                // unrecognised format gives -1, because equalsIgnoreCase(null) is false.
                if ("epub".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(1);
                } else if ("pdf".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(2);
                } else if ("txt".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(3);
                } else if ("online".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(4);
                } else if ("h5".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(5);
                } else if ("cartoon".equalsIgnoreCase(targetType)) {
                    bookItem.setFormat(6);
                } else {
                    bookItem.setFormat(-1);
                }
                bookItems.add(bookItem);
                // The loop stops after four books are collected, so later books on the list are
                // never examined.
                if(bookItems.size()==4)
                    break;
            }
            result.setBooks(bookItems);
            VipInfo vipInfo=UserManager.getVipInfo();
            // The VIP flag is true only when VIP info exists and its free time is above zero.
            result.setIsvip(vipInfo!=null&&vipInfo.getVipFreeTime()>0);
        }

        BookItemResult storeBookResults = null;
        if (GlobalConfig.im_is_opened()) {
            try {
                // A failed store-book request is only logged, so the home page result is still
                // returned without store books.
                storeBookResults = homePageService.getStoreBooks(1,userId);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Store books on the result are replaced only when the response and its book list are both
        // non-null.
        if (storeBookResults != null && storeBookResults.getBooks() != null) {
            result.setStoreBooks(storeBookResults.getBooks());
        }

        return result;
    }
}
