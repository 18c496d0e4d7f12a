/*
 * Brings a book's locally stored chapter list up to date by asking the server for chapters changed
 * since the book's recorded update time and merging them in. Hidden chapters (status -1) are
 * dropped, and other chapters are added or replace the entry with the same id. The merged list is
 * then sorted and written to the chapter-list file, and the book is saved with a new update time.
 * When the server returns nothing, the local list is returned unchanged and nothing is saved.
 */
package com.yq.task.online;

import android.content.Context;

import app.net.BookService;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.UpdateExtraInfoDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UpdateExtraInfo;
import com.app.util.PathUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

/**
 * 获取书籍的指定时间的章节数据
 */
public class ChapterInfoUpdateTask extends BaseRoboAsyncTask<List<OnlineChapterInfo>> {


    /**
     * Mutated after a merge: its online update time is set and the book is saved again through the
     * DAO.
     */
    private final Book2 book;

    // 初始默认使用系统时间
    private final long updateTime;

    @Inject
    BookService remoteChapterService;
    @Inject
    BookDao bookDao;

    /**
     *
     * @param context 上下文
     * @param book 书籍信息
     * @param updateTime 章节更新时间<=0的时候，使用当前系统时间
     */
    public ChapterInfoUpdateTask(Context context, Book2 book, long updateTime) {
        super(context);
        this.book = book;
        // Resolved once here, so a zero or negative argument records the construction time, not
        // the time the merge finishes.
        this.updateTime = updateTime <= 0 ? System.currentTimeMillis() : updateTime;
    }

    @Override
    protected List<OnlineChapterInfo> run() throws Exception {
        return fetchUpdatedChapters();
    }

    protected List<OnlineChapterInfo> fetchUpdatedChapters() throws Exception {
        String bid = book.getBookID();
        // 1.获取本地的所有章节信息
        List<OnlineChapterInfo> oldAllList = TaskStatus.getAndSaveChapterInfoList(bid, false);
        if(oldAllList == null || oldAllList.size() == 0) {
            oldAllList = new ArrayList<>();
        }
        // 2.获取本地记录的上次章节更新时间
        String localBookIdStr = this.book.getLastUpdateTimeForOnLine();
        long localBookLastUpdateTime = 0;
        // Only an all-digit string is parsed; anything else, including digits too long for a long,
        // leaves the time at 0.
        if(StringUtils.isNotEmpty(localBookIdStr) && localBookIdStr.matches("\\d+")) {
            //即为纯数字字符串
            try{
                localBookLastUpdateTime = Long.parseLong(localBookIdStr);
            }catch (Exception ex){
                localBookLastUpdateTime = 0;
            }
        }
        // This fixed early instant serves two purposes: it is the query time when nothing usable
        // is recorded, and it is the threshold below which updateTime is not stored. Months here
        // are 1-based.
        long baseCompareTime = toTimeInMillis(1988, 8, 8, 8, 8, 8);
        if(localBookLastUpdateTime <= 0){
            localBookLastUpdateTime = baseCompareTime;
        }
        // 3.获取该时间之后更新的章节
        List<OnlineChapterInfo> newList = remoteChapterService.getUpdatedChapters(bid, localBookLastUpdateTime);
        if(newList == null || newList.size() == 0) {
            Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(0),newList is empty,未获取到更新的章节");
        } else {
            // 本次更新到的章节
            Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(1),newList.size()="+newList.size()+",更新到的章节数="+newList.size());

            // 拼接新章节与旧章节
            int oldSize = oldAllList.size(); // 旧章节数量
            // Insertion-ordered and keyed by chapter id, so a put with an existing id replaces
            // that entry in place.
            LinkedHashMap<String, OnlineChapterInfo> oldChapterMap = new LinkedHashMap<>();
            for(OnlineChapterInfo model: oldAllList) {
                // Only local entries get the book id set here; entries taken from the server are
                // stored as received.
                model.setBookId(bid);
                oldChapterMap.put(model.getId(), model);
            }
            Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(2),oldChapterMap.size()="+oldChapterMap.size());
            // 新增和修改的章节
            for(OnlineChapterInfo model: newList){
                String id = model.getId();
                Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(2-a),章节ID="+id+",title="+model.getTitle() + "_" + model.getName());
                // A hidden chapter is removed if it is known and ignored otherwise, so it is never
                // added.
                if(model.getStatus() == -1) {
                    // -1:隐藏
                    // 隐藏的,本地原来有则删除,本地没有则忽略
                    if(oldChapterMap.containsKey(id)){
                        oldChapterMap.remove(id);
                    }
                    Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(2-b),隐藏章节ID="+id+",title="+model.getTitle() + "_" + model.getName());
                    continue;
                }
                // 新增或修改的章节
                if(!oldChapterMap.containsKey(id)) {
                    Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(2-c),新增的章节ID="+id+",title="+model.getTitle() + "_" + model.getName());
                }
                // For an existing id, the server's copy replaces the local one.
                oldChapterMap.put(id, model);
            }
            oldAllList.clear();
            oldAllList.addAll(oldChapterMap.values());
            // Ordering comes from OnlineChapterInfo's natural order. Example: 10 local chapters,
            // plus 2 new ones, 1 changed one and 1 hidden one that was local, give 10 - 1 + 2 = 11
            // chapters.
            Collections.sort(oldAllList);

            Logger.e("TAG_CHAPTER_UPDATE", "GetChapterInfoListByUpdateTaskV2-->run(3),oldAllList.size()="+oldSize+",newdAllList.size()="+oldAllList.size());

            // 保存章节信息和缓存更新时间
            try {
                FileUtils3.saveFileForText(PathUtil.getChapterListPath(bid), GsonHolder.getGson().toJson(oldAllList));
                // A caller time not later than the base instant is replaced by the current time.
                if(updateTime > baseCompareTime) {
                    this.book.setLastUpdateTimeForOnLine(String.valueOf(updateTime));
                }else {
                    this.book.setLastUpdateTimeForOnLine(String.valueOf(System.currentTimeMillis()));
                }
                bookDao.saveBook(this.book);
            } catch (Exception e) {
                // Save failures are only printed; the merged list is still returned and the
                // extra-info record is still written.
                e.printStackTrace();
            }

            if(oldAllList.size()>0) {
                // The extra-info record stores the merged chapter count and is skipped when the
                // list is empty.
                UpdateExtraInfoDao.create(UpdateExtraInfo.getInstance(bid, oldAllList.size()), "GetChapterInfoListByUpdateTaskV2_run()");
            }
        }

        return oldAllList;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }


    private static long toTimeInMillis(int year, int month, int date, int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. The millisecond field keeps its value from
        // getInstance, so the result can differ by up to 999 ms between calls.
        cal.set(year, month - 1, date, hourOfDay, minute, second);
        return cal.getTimeInMillis();
    }
}
