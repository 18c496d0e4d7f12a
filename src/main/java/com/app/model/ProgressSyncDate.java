/*
 * Keeps, for each user, the time the last sync finished, as an ORMLite row in table
 * _ProgressSyncDate keyed by the user id column _id.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * desc   : 同步数据标记时间
 */
@DatabaseTable(tableName = "_ProgressSyncDate")
public class ProgressSyncDate {
    /**
     * Starting value for lastUpdateDate, so a row that was never updated reports the start of 1970
     * instead of null.
     */
    public static final String default_time="1970-01-01 00:00:00";
    //用户ID
    @DatabaseField(columnName = "_id", id = true)
    private String userId;
    //上次同步完毕时间
    @DatabaseField(columnName = "lastUpdateDate")
    private String lastUpdateDate=default_time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

}
