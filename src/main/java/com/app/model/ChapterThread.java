/*
 * Bundles one ChapterDiscuss with the users who praised it, a page of CommentReply entries, and an
 * end flag for paging the replies; only end has a setter.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** A chapter comment with its praises and replies, one page of them. */
public class ChapterThread implements Serializable {

    private static final long serialVersionUID = 1L;

    private ChapterDiscuss discuss;
    private List<UserItem> praises;
    /**
     * Spelled replys, matching getReplys; null until filled.
     */
    private List<CommentReply> replys;
    private boolean end;

    public ChapterDiscuss getDiscuss() {
        return discuss;
    }

    public List<UserItem> getPraises() {
        return praises;
    }

    public List<CommentReply> getReplys() {
        return replys;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
