/*
 * Posts a reply to a book comment, a book request or a chapter, with the target kind given by a
 * RequestType fixed at construction. run calls executeReply, which checks the inputs and then
 * sends one request through the matching service, returning its success flag.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;
import app.net.BookClubService;

import text.StringUtils;

/**
 * 书友圈回复任务
 */
public class BookClubReplyTask extends BaseRoboAsyncTask<Boolean> {

    private String typeId;// 回复的书评或求书ID

    private String targetId;// 回复的对象ID

    private String content;

    private RequestType type = RequestType.Comment;

    public BookClubReplyTask(Context context, String typeId, String targetId, String content,
                             RequestType type) {
        super(context);
        this.typeId = typeId;
        this.targetId = targetId;
        this.content = content;
        this.type = type;
    }

    protected Boolean executeReply() throws Exception {
        boolean success = false;
        // An empty id or empty content throws before any request is made, so the task fails
        // instead of returning false. targetId is not checked and is passed on as given.
        if (StringUtils.isEmpty(typeId)) {
            throw new IllegalArgumentException("typeId is null.");
        }

        if (StringUtils.isEmpty(content)) {
            throw new IllegalArgumentException("content is null.");
        }

        // Comment and Seek use the book club service, and Chapter uses the general API service.
        // Any other type, such as null, sends nothing and returns false.
        if (type == RequestType.Comment) {
            success = new BookClubService().replyBookComment(typeId, targetId, content);
            return success;
        } else if (type == RequestType.Seek) {
            success = new BookClubService().replySeekBook(typeId, targetId, content);
            return success;
        } else if (type == RequestType.Chapter) {
            success = new ApiService().replyChapter(typeId, targetId, content);
            return success;
        }

        return success;
    }

    @Override
    protected Boolean run() throws Exception {
        return executeReply();
    }

    @Override
    protected boolean isOpened() {
        return true;
    }
}
