/*
 * Loads one page of the user's favorite books and keeps a static map whose keys are the IDs of
 * collected books; the map is used as a set, and this class only stores null values. The static
 * helpers create the map lazily and let other code add or remove IDs. Each non-empty page that is
 * loaded replaces the whole map with that page's IDs.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.Book2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.BookService;

/**
 * 读用户收藏的图书
 *
 */
public class MyFavoritesBooksLoadTask extends AccountAuthenticatedTask {

    /**
     * Static, so the collected set is shared by every instance and lasts until it is cleared.
     */
    private static Map<String, String> collectedBookIdMap = null;

    /**
     * 获取列表中图书是否已加入收藏
     */
    public static Map<String, String> getCollectedBookIdMap() {
        if (null == collectedBookIdMap) {
            collectedBookIdMap = new HashMap<String, String>();
        }
        return collectedBookIdMap;
    }

    /**
     * 将图书加入收藏列表
     */
    public static void addBookIdToCollectedMap(String bookId) {
        // Null or blank IDs are ignored, and adding an ID that is already present still leaves a
        // single key.
        if (bookId != null && bookId.trim().length() != 0) {
            getCollectedBookIdMap().put(bookId, null);
        }
    }

    /**
     * 将图书移出收藏列表
     */
    public static void removeBookIdFromCollectedMap(String bookId) {
        if (bookId != null && bookId.trim().length() != 0 && getCollectedBookIdMap().containsKey(bookId)) {
            getCollectedBookIdMap().remove(bookId);
        }
    }

    /**
     * 清除原收藏列表
     */
    public static void removeAllFromCollectedMap() {
        getCollectedBookIdMap().clear();
    }

    @Inject
    BookService service;

    @Override
    protected List<Book2> run(Account account) throws Exception {
        return loadFavorites(account);
    }

    public MyFavoritesBooksLoadTask(Context context, int _pageNumber) {
        super(context);
        this.pageNumber = _pageNumber;
    }

    int pageNumber = 1;

    protected List<Book2> loadFavorites(Account account) throws Exception {
        // The request is sent with the account name and the stored login password.
        String loginPwd = getLoginPwd();

        List<Book2> temp = service.getFavoriteBooks(account.name, loginPwd, pageNumber);
        // A null or empty page leaves the previous map untouched. Otherwise the map is cleared
        // first, so after loading page 2 only page 2's IDs remain.
        if (null != temp && temp.size() > 0) {
            removeAllFromCollectedMap();
            for (Book2 item : temp) {
                addBookIdToCollectedMap(item.getBookID());
            }
        }
        return temp;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

}
