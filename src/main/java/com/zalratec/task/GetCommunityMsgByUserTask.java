/*
 * Fetches the number of unread book club messages for the current user; run delegates to
 * loadUserMessages, and the service's result and exceptions pass through unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import app.net.BookClubService;

/**
 * 获取与用户相关的消息数目
 */
public class GetCommunityMsgByUserTask extends BaseRoboAsyncTask<Integer> {

    @Inject
    BookClubService messageService;

    public GetCommunityMsgByUserTask(Context context) {
        super(context);
    }

    protected Integer loadUserMessages() throws Exception {

        return messageService.getUserUnReadMsgCount();
    }

    @Override
    protected Integer run() throws Exception {
        return loadUserMessages();
    }
}
