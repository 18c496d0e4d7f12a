/*
 * Loads the comments of one book from BookService and never returns an empty list. A failed or
 * empty fetch is replaced by one generated default comment with a randomly chosen short text, a
 * fixed rating and the current time.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.net.BookService;
import com.app.model.Comments;
import text.DateUtils;

/**
 * 书籍评论列表
 */
public class CommentsListTask extends BaseRoboAsyncTask<List<Comments>> {
    /**
     * Page passed to getComments; it starts at 0 and is not changed in this class.
     */
    private int pageIndex = 0;
    String bookId;

    @Inject
    BookService commentDao;

    public CommentsListTask(Context context, String bookId) {
        super(context);
        this.bookId = bookId;
    }

    @Override
    public List<Comments> run() throws Exception {

        List<Comments> list = null;
        try {
            // Exceptions are only printed; list then stays null and is turned into an empty list
            // below.
            list = commentDao.getComments(bookId, pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<Comments>();
        }

        // 没有评论时补一条默认评论
        if (list.size() == 0) {
            // So the caller always gets at least one entry.
            list.add(getDefaultComments());
        }
        return list;
    }

    private Comments getDefaultComments() {
        Comments comments = new Comments();
        comments.setBookAuthor("书香用户");

        // nextInt(6) yields 0 to 5 and each value has a case, so commentVerse is never left empty.
        int verseRandom = new Random().nextInt(6);
        String commentVerse = "";
        switch (verseRandom) {
            case 0:
                commentVerse = "写的很好，推荐";
                break;
            case 1:
                commentVerse = "非常喜欢这本书";
                break;
            case 2:
                commentVerse = "感觉挺好的奥";
                break;
            case 3:
                commentVerse = "还不错，值得一看";
                break;
            case 4:
                commentVerse = "好书，给赞";
                break;
            case 5:
                commentVerse = "意犹未尽，受益匪浅";
                break;
        }
        comments.setBookComments(commentVerse);
        comments.setBookRating(9);
        comments.setBookCommentsByUserID("书香用户");
        // The current time is formatted as yyyy-MM-dd HH:mm, the same form the comment date field
        // receives here.
        comments.setBookCommentsDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        return comments;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
