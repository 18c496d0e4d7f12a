/*
 * Finds a book's first regular chapter, meaning the first list entry whose type is not 1, and
 * fetches its content from the server for the current user. The result is that ChapterContent, or
 * null when the book has no such chapter. The first chapter's title and the next regular chapter
 * are kept for the two getters, which are meaningful only after run has finished.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import app.net.CdnUrlUtil;
import app.reader.OnLineReadHelper;
import com.app.model.ChapterContent;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class LoadBookFirstChapterContentTask extends BaseRoboAsyncTask {

    private Book2 book;
    @Inject
    BookService bookService;
    private String chapterTitle;
    private OnlineChapterInfo secondChapter;

    public LoadBookFirstChapterContentTask(Context ctx, Book2 book) {
        super(ctx);
        this.book = book;
    }

    protected ChapterContent loadFirstChapterContent() throws Exception {
        if (System.currentTimeMillis() < 0) {
            System.out.println(System.currentTimeMillis());
        }
        List<OnlineChapterInfo> chapterInfoList = OnLineReadHelper.getOnLineChapterInfoList(book.getBookID());
        OnlineChapterInfo firstChapter = null;
        if (chapterInfoList.size() > 0) { // 章节信息不为空，获取第一个常规章节
            for (int i = 0; i < chapterInfoList.size(); i++) {
                OnlineChapterInfo chapterInfo = chapterInfoList.get(i);
                // Example: types 1, 0, 1, 0 make index 1 the first chapter and index 3 the second;
                // the loop stops once the second is found.
                if (chapterInfo.getType() != 1) {
                    if (firstChapter != null) { // 常规章节，如果firstChapter存在，就是第二章节
                        secondChapter = chapterInfo;
                        break;
                    } else { // 第一个常规章节
                        firstChapter = chapterInfo;
                    }
                }
            }
        }
        if (null == firstChapter) {
            return null;
        }
        // With no signed-in user an empty user id is sent.
        String userId = "";
        if (UserManager.getCurrentUser() != null) {
            userId = UserManager.getCurrentUser().getUserID();
        }
        // Set only when a first chapter exists, so it stays null after a null result.
        chapterTitle = firstChapter.getTitle();
        return bookService.getChapterContent(book.getBookID(), userId, firstChapter.getId(),
                CdnUrlUtil.getChannelId(null),
                book.getBookFormat());
    }

    @Override
    protected Object run() throws Exception {
        return loadFirstChapterContent();
    }

    public String getChapterTitle() {
        if(System.currentTimeMillis()<0){
            System.out.println(System.currentTimeMillis());
        }
        return chapterTitle;
    }

    public OnlineChapterInfo getSecondChapter() {
        if (System.currentTimeMillis() < 0) {
            System.out.println(System.currentTimeMillis());
        }
        return secondChapter;
    }

}
