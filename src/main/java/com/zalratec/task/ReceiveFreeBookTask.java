/*
 * Claims a free book for a username on the server. When the reported status is 200 or 1001, it
 * fetches that user's book info, tags the first book with an SF built from "088" and the channel
 * ID, and saves it locally. The status data goes back to the caller either way, and getBook
 * exposes the saved book afterwards.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.yq.account.AccountAuthenticatedTask;
import com.app.model.ReceiveFreeBookResult;
import com.app.model.ResultCodeData;
import com.app.model.Book2;
import com.zalratec.db.BookDao;
import app.net.BookService;
import app.stat.SF;

import java.util.List;

import javax.inject.Inject;

public class ReceiveFreeBookTask extends AccountAuthenticatedTask {

    @Inject
    BookService bookApi;

    @Inject
    BookDao bookDao;

    private String username;
    private Book2 book;
    private final String   channelId;

    public ReceiveFreeBookTask(Context context, String username,String channelId) {
        super(context);
        this.username = username;
        this.channelId=channelId;
    }

    @Override
    protected ResultCodeData run(Account account) throws Exception {
        return fetchFreeBook(account);
    }

    protected ResultCodeData fetchFreeBook(Account account) throws Exception {
        ReceiveFreeBookResult result = bookApi.receiveFreeBook(username);
        // A null server result gives null, so callers must handle null separately from a
        // non-success status.
        if (result == null) {
            return null;
        }
        ResultCodeData data = result.getData();
        if (data != null&&(data.getStatus() == 200||data.getStatus()==1001)) {
            // Any failure here is only printed, such as an empty book list making get(0) throw.
            // The received status is still returned, and book may stay null.
            try {
                List<?> bookList = bookApi.getBookInfo(username);
                book = (Book2) bookList.get(0);
                final SF sf = SF.createTitleMap("088", channelId);
                book.setBookSF(sf);
                bookDao.saveBook(book);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

    public Book2 getBook() {
        return book;
    }
}
