/*
 * Carries no data: each value is a bare tag, and ordinal() follows the listed order, starting with
 * Comment.
 */
package com.yq.task.bookclub;

/**
 * What a book-club praise or reply is aimed at: a book comment, a seek-book post or a chapter
 * discussion. DiscussDetailActivity picks it from how the screen was opened, and
 * BookClubPraiseTask / BookClubReplyTask choose the server call by it.
 */
public enum RequestType {
    Comment, Seek, Chapter
}
