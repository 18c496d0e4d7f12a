/*
 * Records which book ids have already been alerted on the current day, with the day stored as a
 * yyyy-MM-dd string. addAlertBookId clears the record when the stored day is not today, adds the
 * id and hands the object to UserManager.save. isAlerted returns true only when the stored day
 * equals today and the id is present.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.app.util.UserManager;
import com.core.sk.ui.adapter.AdapterItem;
import text.DateUtils;
import text.StringUtils;

public class TipsInfo implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;

    private String dateKey;
    private Map<String, String> recordMap;

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public Map<String, String> getRecordMap() {
        return recordMap;
    }

    public void setRecordMap(Map<String, String> recordMap) {
        this.recordMap = recordMap;
    }

    /**
     * A record from an earlier day reads as not alerted even though the old entries are only
     * cleared on the next add.
     */
    public boolean isAlerted(String bookId) {
        if (StringUtils.isEmpty(dateKey) || recordMap == null || recordMap.size() == 0) {
           return false;
        } else {
            String currentDateKey = DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd");
            if (!currentDateKey.equalsIgnoreCase(dateKey)) {
                return false;
            } else {
                return recordMap != null && recordMap.containsKey(bookId);
            }
        }
    }

    public void addAlertBookId(String bookId) {
        String currentDateKey = DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd");
        // A null dateKey also counts as a different day, so the first call resets state that is
        // already empty.
        if (!currentDateKey.equalsIgnoreCase(dateKey)) {
            reset();
        }
        dateKey = currentDateKey;
        if (recordMap == null) {
            recordMap = new HashMap<>();
        }
        // The value is only a marker, since lookups check only whether the key exists.
        recordMap.put(bookId, "1");
        // The object is saved after every add, so each new alert is passed on immediately.
        UserManager.save(this);
    }

    /**
     * 清空当日提醒记录
     */
    private void reset() {
        if (recordMap != null) {
            recordMap.clear();
        }
        recordMap = null;
        dateKey = null;
    }

    
    /**
     * 获取一个新实例
     */
    public static TipsInfo getNewInstance(){
    	return new TipsInfo();
    }
    
}
