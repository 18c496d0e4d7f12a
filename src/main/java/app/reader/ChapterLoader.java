/*
 * Loads a book's chapter list and fits the shared ReadRecord to it. setStartChapterId must be
 * called before load to take effect, and getOnlineChapterInfos is empty until load has run. The
 * record is changed in place, so the caller's object and getReadRecord hold the same position.
 */
package app.reader;

import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.yq.task.online.TaskStatus;
import com.zalratec.db.ReadRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an online (cartoon) book's chapter list for CartoonOpenInitTask and moves the read record
 * to the chapter asked for by id, or keeps it inside the list.
 */
public class ChapterLoader {
    private final ReadRecord readRecord;
    private final Book2 book;
    private final ReadRecordDao readRecordDao;
    /**
     * Optional chapter id to jump to; null keeps the saved position.
     */
    private String startChapterId;
    private List<OnlineChapterInfo> onlineChapterInfos = new ArrayList<OnlineChapterInfo>();

    public ChapterLoader(ReadRecord readRecord, Book2 book, ReadRecordDao readRecordDao) {
        this.readRecord = readRecord;
        this.book = book;
        this.readRecordDao = readRecordDao;
    }

    public void setStartChapterId(String startChapterId) {
        this.startChapterId = startChapterId;
    }

    /** Fetches the list (cached or from the server) and places the record on a chapter of it. */
    public void load() throws Exception {
        List<OnlineChapterInfo> list = TaskStatus.getAndSaveChapterInfoList(book.getBookID());
        // A null list becomes empty, so the size checks below and the getter never see null.
        onlineChapterInfos = list == null ? new ArrayList<OnlineChapterInfo>() : list;
        if (startChapterId != null) {
            for (int i = 0; i < onlineChapterInfos.size(); i++) {
                if (startChapterId.equals(onlineChapterInfos.get(i).getId())) {
                    readRecord.setChapterIndex(i);
                    // A jump also resets the position inside the chapter to its start.
                    readRecord.setShowableIndex(0);
                    readRecord.setIndexOfShowable(0);
                    return;
                }
            }
        }
        // Clamps a saved index past the end to the last chapter: index 7 with 5 chapters becomes
        // 4. With an empty list, 0 - 1 gives -1 and max turns it into 0. A negative index is left
        // as it is.
        if (readRecord.getChapterIndex() >= onlineChapterInfos.size()) {
            readRecord.setChapterIndex(Math.max(onlineChapterInfos.size() - 1, 0));
        }
    }

    public List<OnlineChapterInfo> getOnlineChapterInfos() {
        return onlineChapterInfos;
    }

    public ReadRecord getReadRecord() {
        return readRecord;
    }
}
