/*
 * Serializable holder pairing a list of OnlineChapterInfo entries with a separate count; nothing
 * here ties count to the list size, so each is set on its own.
 */
package app.resp2;

import com.app.model.OnlineChapterInfo;

import java.io.Serializable;
import java.util.List;

public class ChapterList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OnlineChapterInfo> chapters;
    /**
     * Defaults to 0 until setCount is called.
     */
    private int count;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<OnlineChapterInfo> getChapters() {
        return chapters;
    }

    public void setChapters(List<OnlineChapterInfo> chapters) {
        this.chapters = chapters;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
