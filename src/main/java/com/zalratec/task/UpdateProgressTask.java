/*
 * Synchronises reading progress for the signed-in account with the server. syncReadProgress()
 * builds an upload entry for each local read record whose book is in the book table, is not
 * imported and is not read under its md5 id. It stores those entries locally, uploads them, and
 * then downloads the server's list. Downloaded entries that are not already stored are saved and
 * applied to the local read record when they are at least as far along. It records the sync time
 * per user, keeps step timings in log, and returns null when credentials are missing or the upload
 * fails.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.ProgressSyncDate;
import com.app.model.UpdateProgressParam;
import com.app.model.Book2;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.BookDao;
import com.zalratec.db.UpdateProgressParamDao;
import com.zalratec.db.ProgressSyncDateDao;
import app.net.ApiService;
import text.DateUtils;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateProgressTask extends AccountAuthenticatedTask<List<UpdateProgressParam>> {


    @Inject
    ReadRecordDao readRecordDao;

    @Inject
    BookDao bookDao;

    @Inject
    UpdateProgressParamDao updateProgressParamDao;

    @Inject
    ProgressSyncDateDao progressSyncDateDao;

    @Inject
    ApiService progressSyncService;

    /**
     * Set after each successful exchange to the sync time formatted as "yyyy-MM-dd HH:mm:ss".
     */
    private String lastSyncTime = "";
    /**
     * Rebuilt on every sync; it collects the millisecond duration of each step, such as
     * "paramTime:12".
     */
    StringBuilder log = null;

    public UpdateProgressTask(Context context) {
        super(context);
    }

    @Override
    protected List<UpdateProgressParam> run(Account account) throws Exception {
        return syncReadProgress(account);
    }


    protected List<UpdateProgressParam> syncReadProgress(final Account account) throws Exception {
        log = new StringBuilder();
        String userName = account.name;
        long startTime = System.currentTimeMillis();
        log.append("开始时间:").append(String.valueOf(startTime)).append("\n");
        List<ReadRecord> readRecordList = this.readRecordDao.getReadRecordList();
        long readRecordListTime = System.currentTimeMillis();
        log.append("readRecordListTime:").append(String.valueOf(readRecordListTime - startTime)).append("\n");
        Book2 book = null;
        List<UpdateProgressParam> params = new ArrayList<UpdateProgressParam>();
        for (ReadRecord op : readRecordList) {
            if (op == null) {
                continue;
            }
            String readingBookId = op.getBookId();
            if (readingBookId == null || readingBookId.trim().length() == 0) {
                continue;
            }
            book = null;
            try {
                // A lookup error is printed and treated like a missing book, so the record is
                // skipped.
                book = bookDao.getBook(readingBookId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (book == null) {
                continue;
            }
            if (book != null && book.isImportedBook()) {
                continue;
            }
            //用本地ID阅读的就不同步了
            if (book != null && book.getBookID().equalsIgnoreCase(book.getMd5BookId())) {
                continue;
            }
            // The record's own book id goes into the constructor. setBookid below then sets the
            // book table's id, which the sid and the dedup keys use.
            UpdateProgressParam param = new UpdateProgressParam(op.getBookId(), op.getChapterIndex(),
                    op.getPerInChapter(), op.getTotalPercent(), op.getLastReadDate());
            param.setBookTitle(book.getBookTitle());
            param.setBookAuthor(book.getBookAuthor());
            param.setBookCoverURL(book.getBookCoverURL());
            param.setEbookURL(book.getBookURL());
            param.setBookSize(book.getBookSize());
            param.setBookScore((int) book.getBookScore());
            param.setBookid(book.getBookID());
            params.add(param);
        }
        long paramTime = System.currentTimeMillis();
        log.append("paramTime:").append(String.valueOf(paramTime - readRecordListTime)).append("\n");
        for (UpdateProgressParam item : params) {
            // sid is the book id followed by the user name, e.g. book "abc" and user "tom" give
            // "abctom".
            item.setSid(item.getBookid() + userName);
            item.setUserId(userName);
            this.updateProgressParamDao.saveUpdateProgressParam(item);
        }
        long saveParamsTime = System.currentTimeMillis();
        log.append("saveParamsTime:").append(String.valueOf(saveParamsTime - paramTime)).append("\n");
        ProgressSyncDate psd = this.progressSyncDateDao.getProgressSyncDate(userName);
        long readConfigTime = System.currentTimeMillis();
        log.append("readConfigTime:").append(String.valueOf(readConfigTime - saveParamsTime)).append("\n");
        // Entries are already saved locally before this check, so they stay stored even when
        // nothing is uploaded.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(getLoginPwd())) {
            return null;
        }
        if (!this.progressSyncService.uploadProgress(params)) {
            return null;
        }
        // Reached only when the upload returned true.
        List<UpdateProgressParam> result = this.progressSyncService.downloadProgress(account.name, getLoginPwd());
        long serviceTime = System.currentTimeMillis();
        log.append("serviceTime:").append(String.valueOf(serviceTime - readConfigTime)).append("\n");
        psd.setLastUpdateDate(DateUtils.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"));
        psd.setUserId(userName);
        this.lastSyncTime = psd.getLastUpdateDate();
        this.progressSyncDateDao.createOrUpdate(psd);
        // Read after the local save and before applying server data, so it holds the entries just
        // stored plus any stored earlier.
        List<UpdateProgressParam> prms = this.updateProgressParamDao
                .getUpdateProgressParamList(userName);
        Map<String, String> uniqueMap = new HashMap();
        if (prms != null && prms.size() > 0) {

            for (UpdateProgressParam s : prms) {
                // The key joins book id, last read date, total percent and in-chapter percent with
                // no separator. A server entry that produces the same string is treated as already
                // known and skipped.
                uniqueMap.put(
                        new StringBuilder().append(s.getBookid()).append(s.getLastReadDate())
                                .append(s.getTotalPercent()).append(s.getPerInChapter())
                                .toString(), "");
            }
        }

        if (result != null && result.size() > 0) {
            // Reversed before applying. When the server lists several entries for one book, this
            // order decides which one is applied last.
            Collections.reverse(result);
            Map<String, String> map = new HashMap();
            ReadRecord rdd = null;
            // Besides collecting the ids that already have a local record, this tags every loaded
            // record with the user name in memory.
            for (Iterator prm = readRecordList.iterator(); prm.hasNext(); ) {
                ReadRecord op = (ReadRecord) prm.next();
                op.setUserId(userName);
                map.put(op.getBookId(), null);
            }

            for (UpdateProgressParam prm : result) {
                if (!uniqueMap.containsKey(new StringBuilder().append(prm.getBookid()).append(prm.getLastReadDate()).append(prm.getTotalPercent()).append(prm.getPerInChapter()).toString())) {
                    try {
                        // A book with no local record starts from a new ReadRecord; otherwise the
                        // stored record is reloaded so its current percent is compared.
                        if (!map.containsKey(prm.getBookid())) {
                            rdd = ReadRecord.create(prm.getBookid());
                        } else {
                            rdd = this.readRecordDao.getReadRecord(prm.getBookid());
                        }
                        // Progress only moves forward. With local 40 and server 35, the local
                        // record stays; a server value of 40 or more replaces the chapter, offsets
                        // and date.
                        if (rdd.getTotalPercent() <= prm.getTotalPercent()) {
                            rdd.setBookId(prm.getBookid());
                            rdd.setChapterIndex(prm.getChapter());
                            rdd.setUserId(userName);
                            rdd.setTotalPercent(prm.getTotalPercent());
                            rdd.setPerInChapter(prm.getPerInChapter());
                            rdd.setLastReadDate(prm.getLastReadDate());
                            this.readRecordDao.saveReadRecordOffset(rdd);
                        }

                        // The server entry is stored whether or not it was applied, under the same
                        // book-plus-user sid.
                        prm.setSid(new StringBuilder().append(prm.getBookid()).append(userName).toString());
                        prm.setUserId(userName);
                        this.updateProgressParamDao.saveUpdateProgressParam(prm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Returns every stored entry for the user, local and downloaded, in reverse of the order
        // the DAO gives.
        List<UpdateProgressParam> result2 = this.updateProgressParamDao.getUpdateProgressParamList(userName);
        Collections.reverse(result2);
        long saveServerDataTime = System.currentTimeMillis();
        log.append("saveServerDataTime:").append(String.valueOf(saveServerDataTime - serviceTime)).append("\n");
        return result2;
    }

    @Override
    public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel() {
        return AccountAuthenticatedTask.LoginLevel.NORMAL;
    }
}
