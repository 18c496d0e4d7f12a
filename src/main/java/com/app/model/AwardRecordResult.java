/*
 * Serializable container pairing a list of AwardRecordItem values with a boolean end flag, each
 * exposed through a plain getter and setter.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class AwardRecordResult implements Serializable {
    private static final long serialVersionUID = 1;
    private List<AwardRecordItem> awardRecords;
    /**
     * Read by isEnd() and written by setEnd(); it defaults to false.
     */
    private boolean isEnd;

    public List<AwardRecordItem> getAwardRecords() {
        return this.awardRecords;
    }

    public void setAwardRecords(List<AwardRecordItem> awardRecords) {
        this.awardRecords = awardRecords;
    }

    public boolean isEnd() {
        return this.isEnd;
    }

    public void setEnd(boolean end) {
        this.isEnd = end;
    }
}
