/*
 * Holds one page of replies to a book comment: the reply items, plus a flag telling whether this
 * page is the last one.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍评论回复实体
 */
public class BookUserReply implements Serializable {

    /**
     * replies	Array[*commentsObject]
     * isEnd	Bool	是否是末页
     */

    private static final long serialVersionUID = 1L;
    private boolean isEnd;
    private List<BookCommentItem> replies;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<BookCommentItem> getReplies() {
        return replies;
    }

    /**
     * The list reference is stored as passed, so later changes to the caller's list show here too.
     */
    public void setReplies(List<BookCommentItem> replies) {
        this.replies = replies;
    }
}
