/*
 * Stores upload statistics records in the tj_stat_record table through one lazily created ORMLite
 * Dao that every static method shares. Records come in through create. Callers pick pending ones
 * by status and upload_count, mark them with updateStatusByIds, and remove them by id, by an
 * upload_count above 3, or when the table grows past a row cap. Most methods pass exceptions on to
 * the caller. create and the two cleanup deletes catch them and report false or a negative code
 * instead.
 */
package com.zalratec.db;

import app.stat2.StatRecord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatRecordDao {
    /**
     * Volatile so that the double-checked locking in getDao shows other threads a fully built Dao.
     */
    private static volatile Dao<StatRecord, String> dao = null;
    public static List<StatRecord> getList() throws Exception {
        return getDao().queryForAll();
    }

    /**
     * A uploadCount of zero or less drops that filter: (1, 0) returns every status-1 row, while
     * (1, 2) returns only status-1 rows whose upload_count is 2.
     */
    public static List<StatRecord> getWaitUploadList(int status, int uploadCount) throws Exception {
        Map<String, Object> equalsMap = new HashMap<String, Object>();
        equalsMap.put("status", status);
        if (uploadCount>0){
            equalsMap.put("upload_count", uploadCount);
        }
        return getDao().queryForFieldValues(equalsMap);
    }
    /**
     * 根据状态查询上报idList
     */
    public static List<String> getIdList(int status,int uploadCount) throws Exception {
        String sql = "select rid from tj_stat_record where status = ? and upload_count = ?";
        // Raw query parameters are bound as strings, and each result row is a String array whose
        // first column is rid.
        GenericRawResults<String[]> result = getDao().queryRaw(sql, status + "", uploadCount + "");
        List<String[]> resultList = result.getResults();
        List<String> idList = new ArrayList<String>();
        // No matches give an empty list, never null.
        if (resultList != null && resultList.size() > 0) {
            for (String[] item : resultList) {
                idList.add(item[0]);
            }
        }
        return idList;
    }

    /**
     * 根据状态查询上报数量
     */
    public static long getCountByStatus(int status) throws Exception {
        QueryBuilder<StatRecord, String> queryBuilder = getDao().queryBuilder();
        queryBuilder.setWhere(queryBuilder.where().eq("status", status));
        return queryBuilder.countOf();
    }

    /**
     * Returns false for null input, for a caught exception, and for a status that is neither
     * created nor updated.
     */
    public static boolean create(StatRecord sr) {
        boolean res = false;
        if (sr == null) {
            return res;
        }
        CreateOrUpdateStatus status = null;
        // setupParams runs outside the try, so anything it throws reaches the caller.
        sr.setupParams();
        try {
            // Only a missing or non-positive time is replaced, so a time already set on the record
            // is kept.
            if (sr.getTempCreateTime() <= 0) {
                sr.setTempCreateTime(System.currentTimeMillis());
            }
            // createOrUpdate inserts when the id is absent and updates the existing row otherwise.
            status = getDao().createOrUpdate(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status != null && (status.isCreated() || status.isUpdated())) {
            return true;
        }
        return res;
    }

    /**
     * 删除指定id的数据
     */
    public static int deleteByIds(List<String> ids) throws Exception {
        return getDao().deleteIds(ids);
    }

    public static int deleteInvalidIds() {
        try {
            DeleteBuilder<StatRecord, String> deleteBuilder = getDao().deleteBuilder();
            // Matches upload_count of 4 or more; returns -1 if anything throws.
            deleteBuilder.setWhere(deleteBuilder.where().gt("upload_count", 3));
            return deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;

    }

    /**
     * Return codes: a positive deleted count, -1 or -2 when the table is already within maxRows,
     * -200 when the fallback throws. If the fallback finds no row, ret keeps -100 from a failed
     * first attempt or its non-positive result.
     */
    public static int deleteInvalidIdsOnDataTooLarge(int maxRows) {
        int ret = -100;
        try {
            long cout = getDao().countOf();
            // Rows over the cap: 1050 rows with maxRows 1000 gives 50.
            long del = cout - maxRows;
            if (del <= 0) {
                return -1;
            }
            String sqlRet = "delete from tj_stat_record where rid in ( select rid from tj_stat_record order by  limit 0 , ? )";
            // Any exception here leaves ret at -100, which sends control into the fallback below.
            ret = getDao().executeRaw(sqlRet, String.valueOf(del));
        } catch (Exception e) {
        }
        if (ret > 0) {
            return ret;
        } else {
            // Fallback: delete everything up to the create_time of the row at the excess offset
            try {
                long cout = getDao().countOf();
                long del = cout - maxRows;
                if (del <= 0) {
                    return -2;
                }
                // Offset del picks the (del+1)th oldest create_time. With 1050 rows and cap 1000,
                // offset 50 picks the 51st oldest, so at least 51 rows go, more if timestamps tie.
                String sqlRet = "select create_time from tj_stat_record order by create_time asc limit ?,1";
                // getFirstResult yields null when no row exists at that offset.
                String[] delTs = getDao().queryRaw(sqlRet, String.valueOf(del)).getFirstResult();
                if (delTs != null && delTs.length > 0) {
                    String ts = delTs[0];
                    sqlRet = "delete from tj_stat_record where create_time <= ?";
                    ret = getDao().executeRaw(sqlRet, ts);
                }
            } catch (Exception e) {
                ret = -200;
            }
        }
        return ret;
    }

    /**
     * Sets status, upload_count and upload_time on every row whose rid is in ids and returns the
     * updated row count. Null or empty ids give 0 without touching the database.
     */
    public static int updateStatusByIds(int status, List<String> ids, int upload_count, long sys_time) throws Exception {
        int ret = 0;
        if (ids == null || ids.size() == 0) {
            return ret;
        }
        UpdateBuilder<StatRecord, String> updateBuilder = getDao().updateBuilder();
        Where<StatRecord, String> where = updateBuilder.where().in("rid", ids);
        updateBuilder.updateColumnValue("status", status);
        updateBuilder.updateColumnValue("upload_count", upload_count);
        updateBuilder.updateColumnValue("upload_time", sys_time);
        updateBuilder.setWhere(where);
        ret = updateBuilder.update();
        return ret;
    }

    /**
     * Same selection and empty-list rule, but only status changes.
     */
    public static int updateStatusByIds(int status, List<String> ids) throws Exception {
        int ret = 0;
        if (ids == null || ids.size() == 0) {
            return ret;
        }
        UpdateBuilder<StatRecord, String> updateBuilder = getDao().updateBuilder();
        Where<StatRecord, String> where = updateBuilder.where().in("rid", ids);
        updateBuilder.updateColumnValue("status", status);
        updateBuilder.setWhere(where);
        ret = updateBuilder.update();
        return ret;
    }
    /**
     * The first caller builds the Dao under the class lock. If DBHelper throws, dao stays null and
     * the next call tries again.
     */
    private static Dao<StatRecord, String> getDao() throws Exception {
        if (dao == null) {
            synchronized (StatRecordDao.class) {
                if (dao == null) {
                    dao = DBHelper.getDBHelperInstance().getDao(StatRecord.class);
                }
            }
        }
        return dao;
    }
}
