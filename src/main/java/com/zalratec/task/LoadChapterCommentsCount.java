/*
 * Looks up comment counts for a batch of chapters and answers for one of them. loadCommentsCount
 * fails fast with BasicException when no network is available. It then stores each returned id and
 * count as text in a static cache shared by every instance, and returns the requested chapter's
 * count or "0". getCommentsCount reads the same cache without a request, returning -1 for an
 * unknown chapter.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.TempPageModel;

import app.error.BasicException;
import app.net.BookService;
import text.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取章节的评论数量
 */
public class LoadChapterCommentsCount extends BaseRoboAsyncTask<String> {

    @Inject
    BookService commentService;
    List<String> chapterIds = null;
    String chapterId;

    // 缓存章节评论数
    private static Map<String, String> commentCountCache = new HashMap<String, String>();

    public LoadChapterCommentsCount(Context context, List<String> chapterIds,
                                    String chapterId) {
        super(context);
        this.chapterIds = chapterIds;
        this.chapterId = chapterId;
    }

    protected String loadCommentsCount() throws Exception {
        if (!NetworkUtil
                .isAvailable(SupperApplication.g()))
            throw new BasicException();
        List<TempPageModel> simplePageList = commentService
                .getChapterCommentCounts(chapterIds);
        if (simplePageList != null && simplePageList.size() > 0) {
            synchronized (commentCountCache) {
                int len = simplePageList.size();
                // The cache is emptied only when it already holds more than ten entries, and
                // before the new batch is added, so it can grow past ten: eleven cached ids
                // followed by a batch of twenty leave twenty entries.
                if (commentCountCache.size() > 10) {
                    commentCountCache.clear();
                }
                for (int i = 0; i < len; i++) {
                    TempPageModel pageSimple = simplePageList.get(i);
                    commentCountCache.put(pageSimple.getId(), ""
                            + pageSimple.getNum());
                }
            }
        }
        // A chapter missing from this reply may still be answered from counts cached by an earlier
        // task.
        if (commentCountCache.containsKey(chapterId)) {
            return commentCountCache.get(chapterId);
        } else {
            return "0";
        }
    }

    @Override
    protected String run() throws Exception {
        return loadCommentsCount();
    }

    public static int getCommentsCount(String chapterId) {
        synchronized (commentCountCache) {
            if (commentCountCache.containsKey(chapterId)) {
                return Integer.parseInt(commentCountCache.get(chapterId));
            } else {
                return -1;
            }
        }
    }

    public String getId() {
        return chapterId;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    protected boolean needCheckNetWork() {
        return true;
    }
}
