/*
 * Returns the preview text of one chapter. It first reads a per-chapter file under the cache
 * directory; otherwise it fetches the text through BookService, adapts it for online reading and
 * saves it to that file for later calls. The loaded flag reports success to callers through
 * isLoadSuc().
 */
package com.zalratec.task;

import com.core.sk.task.BaseTask;
import com.app.model.PrepareReadContent;
import com.app.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

import app.net.BookService;
import app.reader.OnLineReadHelper;
import text.FileUtils2;
import text.StringUtils;

/**
 * 开放的内容
 */
public class LoadPreviewChapterContent extends BaseTask {
    public LoadPreviewChapterContent(String chapterId) {
        super();
        this.chapterId = chapterId;
    }

    final String chapterId;

    @Override
    protected String doInBackground() throws Exception {
        return loadContent();
    }

    protected String loadContent() throws Exception {
        BookService bookService = new BookService();
        String fullName = PathUtil.getCacheDir() + "preview/" + chapterId + ".pre";
        String result = null;
        try {
            result = FileUtils2.getTextByFilePath(fullName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable cache file counts as a miss and falls through to the request
        // below.
        if (StringUtils.isNotEmpty(result)) {
            loaded = true;
            return result;
        }

        List<String> chapterIds = new ArrayList<>();
        chapterIds.add(chapterId);
        List<PrepareReadContent> list = bookService.getPrepareContents(chapterIds);
        // An empty or null reply throws, which leaves loaded false.
        if (list == null || list.size() == 0) {
            throw new Exception("章节内容获取失败");
        }

        String content = list.get(0).getContent();
        // Saving is best effort. If the text adaptation or the write fails, the exception is
        // printed and the content as it stood at that point is still returned.
        try {
            content = OnLineReadHelper.relplacStrForOnLine(content);
            FileUtils2.saveTextToFilePath(fullName, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loaded = true;
        return content;
    }

    private volatile boolean loaded = false;

    public boolean isLoadSuc() {
        return loaded;
    }

    public String getChapterId() {
        return chapterId;
    }
}
