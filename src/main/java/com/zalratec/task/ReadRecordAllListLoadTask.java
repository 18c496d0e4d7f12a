/*
 * Loads all reading records from the local DAO and indexes them by book id in a static map shared
 * by every instance. Other code can then look up a book's record through the static accessors
 * after a load. This class only adds or overwrites entries in the map and never clears it.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.ReadRecordDao;
import com.yq.base.BaseRoboAsyncTask;

import java.util.HashMap;
import java.util.List;

import text.StringUtils;

/**
 * 读取所有阅读记录
 */
public class ReadRecordAllListLoadTask extends BaseRoboAsyncTask {

    public ReadRecordAllListLoadTask(Context context)
    {
        super(context);
    }

    @Inject
    ReadRecordDao readRecordDao;

    private static HashMap<String, ReadRecord> bookRecordMap = new HashMap<String, ReadRecord>();

    @Override
    public List<ReadRecord> run() throws Exception {
        return loadReadRecords();
    }

    public List<ReadRecord> loadReadRecords() throws Exception
    {
        List<ReadRecord> readRecordList = readRecordDao.getReadRecordList();
        if(readRecordList != null && readRecordList.size() > 0) {
            for(ReadRecord readRecord : readRecordList){
                // A later record with the same book id replaces the earlier one.
                bookRecordMap.put(readRecord.getBookId(), readRecord);
            }
        }
        return readRecordList;
    }



    public static HashMap<String, ReadRecord> getRecordMap()
    {
        return bookRecordMap;
    }

    public static void setBookRecordMap(String bookId, ReadRecord rr)
    {
        // Empty ids and null records are ignored, so this method never puts such entries into the
        // map.
        if(StringUtils.isEmpty(bookId)) return;
        if(rr == null) return;
        bookRecordMap.put(bookId, rr);
    }

    public static ReadRecord getBookRecordMap(String bookId)
    {
        return bookRecordMap.get(bookId);
    }

}
