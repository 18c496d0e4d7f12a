/*
 * Sends an add or remove request for one favourite under the signed-in account, then mirrors the
 * change in a local collected-id map and, for books, logs an event. The constructor fixes the id,
 * category and optType, and run passes the account into updateFavourite, whose boolean becomes the
 * task result.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.util.BfdUtil;
import com.yq.task.specialbook.CollectSpecialBookTask;
import app.net.BookService;

import java.util.HashMap;
import java.util.Map;

public class AddOrRemoveMyFavouriteTask extends AccountAuthenticatedTask<Boolean> {
    @Inject
    BookService bookService;
    private String favouriteId;
    private int category;
    private int optType;

    @Override
    protected Boolean run(Account account) throws Exception {
        return updateFavourite(account);
    }

    public AddOrRemoveMyFavouriteTask(Context context, String id, int category, int optType) {
        super(context);
        this.favouriteId = id;
        this.category = category;
        this.optType = optType;
    }

    protected Boolean updateFavourite(Account account) throws Exception {
        // The service result is returned as is, whatever the local bookkeeping below does.
        boolean isSuccess = bookService.addOrRemoveFavourite(favouriteId, category, optType);
        // Category 1 events carry the account name as uid and the favourite id as iid.
        if (category == 1) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("uid", account.name);
            properties.put("iid", favouriteId);

            if (isSuccess) {
                // optType 1 adds, and any other value counts as a removal.
                if (optType == 1)//add to my favourite
                {
                    BfdUtil.onEvent(getContext(), "MAddFav", properties);
                    MyFavoritesBooksLoadTask.addBookIdToCollectedMap(favouriteId);
                } else {
                    BfdUtil.onEvent(getContext(), "MRmFav", properties);
                    MyFavoritesBooksLoadTask.removeBookIdFromCollectedMap(favouriteId);
                }
            }
        } else if (category == 2) {
            // Category 2 updates the special book map by optType alone: 1 adds the id and any
            // other value removes it.
            if (optType == 1) {
                CollectSpecialBookTask.addSpecialBookIdToCollectedMap(favouriteId);
            } else if (category == 2) {
                CollectSpecialBookTask.removeSpecialBookIdFromCollectedMap(favouriteId);
            }
        }
        return isSuccess;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }

    public String getId() {
        return favouriteId;
    }

    public int getOptType() {
        return optType;
    }
}
