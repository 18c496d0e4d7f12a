/*
 * Uploads the signed-in user's changed notes from local page records to the server as one JSON
 * batch, then marks them synced and drops the ones flagged for deletion. uploadNotes picks records
 * that were never synced or were modified after their last sync, maps each to an
 * UpdateUserNotesInfo, and posts the list under the account name. Sync times are written back and
 * the collected rids deleted, in that order, only when the server reports success. A false result
 * means no uid, no records, nothing changed, or a rejected upload.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.core.log.Logger;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.PageInfoPositionRecord;
import com.app.model.UpdateUserNotesInfo;
import app.net.ApiService;
import text.DateUtils;
import text.GsonHolder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 尝试同步登陆用户信息到云端
 */
public class UserNotesUploadTask extends AccountAuthenticatedTask<Boolean> {

    @Inject
    PageInfoPositionRecordDao noteDao;

    @Inject
    ApiService noteSyncService;

    @Override
    protected Boolean run(Account account) throws Exception {
        return uploadNotes(account);
    }

    public UserNotesUploadTask(Context context) {
        super(context);
    }

    @Override
    public boolean isSingleTask() {
        return true;
    }

    protected Boolean uploadNotes(Account account) throws Exception {
        String uid = account.name;
        // An empty account name ends the task with false before any database read.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        List<PageInfoPositionRecord> allList = noteDao.getAllOnlinePageInfoRecord();
        if (allList == null || allList.size() == 0) {
            return false;
        } else {
            List<PageInfoPositionRecord> sendList = new ArrayList<PageInfoPositionRecord>();
            for (PageInfoPositionRecord temp : allList) {
                long localDate = temp.getLastModifyTime();
                long syncDate = temp.getLastSyncTime();
                // A sync time of 0 marks a record that was never uploaded, so it is always sent.
                if (syncDate == 0) {
                    sendList.add(temp);
                    continue;
                }
                // Otherwise a record is sent only when it was modified after the last sync:
                // modified 1000 with sync 900 goes, but sync 1000 stays.
                if (localDate > syncDate) {
                    sendList.add(temp);
                }
            }
            if (sendList.size() == 0) {
                Logger.d(tag, "本次无上传的笔记!");
                return false;
            }
            List<UpdateUserNotesInfo> notesList = new ArrayList<UpdateUserNotesInfo>();
            // Keying by rid holds each record to delete once, even if a rid repeats, and the
            // values are always empty strings.
            Map<String, String> deleteMap = new HashMap<>();
            for (PageInfoPositionRecord temp : sendList) {
                UpdateUserNotesInfo info = new UpdateUserNotesInfo();
                info.setBookID(temp.getBookId());
                info.setRawID(temp.getRid());
                // The action type goes over as a decimal string, and type 1 also carries the
                // remark text.
                info.setRawType(temp.getActionType() + "");
                info.setRawPosition(getRawPositionByPageInfoPositionRecord(temp));
                info.setChapterID("");
                // Records in op state 2 are sent with chapter index -1. Their rids are collected
                // so they are deleted locally once the server accepted the batch.
                if (temp.getOpState() == 2) {
                    info.setChapterIndex(-1);
                    deleteMap.put(temp.getRid(), "");//搜集需要删除的笔记;
                } else {
                    info.setChapterIndex(temp.getChapterIndex());
                }
                //remark
                if (temp.getActionType() == 1) {
                    info.setRemark(temp.getRemarksText());
                } else {
                    info.setRemark("");
                }
                //lastupdateDate
                info.setLastupdateDate(DateUtils.formatDate(temp.getLastModifyTime(), "yyyy-MM-dd HH:mm:ss"));
                //createDate
                info.setCreateDate(DateUtils.formatDate(temp.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                //bookName
                info.setBookName(temp.getBookTitle());
                //chapterName
                info.setChapterName(temp.getChapterTitle());
                //origText
                info.setOrigText(temp.getOriginalText());
                //persent
                info.setPersent(0f);
                // The file name is always empty and persent is fixed at 0 for every note.
                info.setFileName("");
                notesList.add(info);
            }
            Gson gson = GsonHolder.getGson();
            String notesJson = gson.toJson(notesList);
            // Any exception from the upload propagates out of uploadNotes and leaves sync times
            // and local records as they were.
            boolean result = noteSyncService.uploadUserNotes(uid, notesJson);
            if (result) {
                // One timestamp is taken after the upload and stamped on every sent record, so a
                // later edit with a newer modify time is picked up by the next run.
                long updateTime = System.currentTimeMillis();
                for (PageInfoPositionRecord temp : sendList) {
                    temp.setLastSyncTime(updateTime);
                    // Saving comes before deletion, so records in op state 2 are written first and
                    // then removed.
                    noteDao.saveOrUpdate(temp);
                }
                //删除opstate == 2 的数据;
                deleteOpStateIsTwoData(deleteMap);
            }
            return result;
        }
    }

    private void deleteOpStateIsTwoData(Map<String, String> deleteMap) {
        // Each key is a rid passed to deleteById, and an empty map deletes nothing.
        if (deleteMap == null || deleteMap.size() == 0) return;
        Iterator<String> iterator = deleteMap.keySet().iterator();
        while (iterator.hasNext()) {
            String rid = iterator.next();
            noteDao.deleteById(rid);
        }
    }

    /**
     * @return 获取存储的 rawposition字符串(需要针对改字段单独的处理)
     * @throws Exception
     */
    private String getRawPositionByPageInfoPositionRecord(PageInfoPositionRecord record) throws Exception {
        // The start, end and page-start showable index are joined with underscores, each followed
        // by its index within that showable, giving for example 3_10_4_2_1_0.
        if (null == record) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(record.getStartShowableIndex()))
                    .append("_")
                    .append(record.getStartIndexOfShowable())
                    .append("_")
                    .append(record.getEndShowableIndex())
                    .append("_")
                    .append(record.getEndIndexOfShowable())
                    .append("_")
                    .append(record.getPageStartShowableIndex())
                    .append("_")
                    .append(record.getPageStartIndexOfShowable());
            return builder.toString();
        }
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }
}
