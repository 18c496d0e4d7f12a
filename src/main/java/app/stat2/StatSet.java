/*
 * Serializable holder that pairs one StatBase with a list of StatRecord entries; the accessors
 * store and return the references they are given, and nothing checks for null.
 */
package app.stat2;

import java.util.List;

public class StatSet implements java.io.Serializable{
    private static final long serialVersionUID = 1L;


    /**
     * 服务基本信息
     */
    private StatBase base;

    /**
     * 统计记录
     */
    private List<StatRecord> records;

    /**
     * 服务基本信息
     */
    public StatBase getBase() {
        return base;
    }

    /**
     * 服务基本信息
     */
    public void setBase(StatBase base) {
        this.base = base;
    }

    /**
     * 统计记录
     */
    public List<StatRecord> getRecords() {
        return records;
    }

    /**
     * 统计记录
     */
    public void setRecords(List<StatRecord> records) {
        this.records = records;
    }
}
