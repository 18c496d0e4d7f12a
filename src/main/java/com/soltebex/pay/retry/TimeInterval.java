/*
 * A delay amount paired with a TimeUnit, giving a readable label for logs and a millisecond value
 * for Handler posting.
 */
package com.soltebex.pay.retry;

import java.util.concurrent.TimeUnit;

public class TimeInterval {
    private long num;
    private TimeUnit unit;

    public TimeInterval(long num, TimeUnit unit) {
        this.num = num;
        this.unit = unit;
    }

    public long getNum() {
        return num;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public String getDesc() {
        // Units other than the five handled keep the enum name, so 500 MICROSECONDS yields
        // 500MICROSECONDS.
        String unitStr = unit.name();
        if (unit == TimeUnit.MILLISECONDS) {
            unitStr = "毫秒";
        } else if (unit == TimeUnit.SECONDS) {
            unitStr = "秒";
        } else if (unit == TimeUnit.MINUTES) {
            unitStr = "分";
        } else if (unit == TimeUnit.HOURS) {
            unitStr = "小时";
        } else if (unit == TimeUnit.DAYS) {
            unitStr = "天";
        }
        return this.num + unitStr;
    }

    /**
     * Multiplies by fixed factors, so 15 SECONDS gives 15000 and 2 HOURS gives 7200000.
     * Microseconds and nanoseconds fall through and return num unchanged.
     */
    public long toMillis() {
        if (unit == TimeUnit.MILLISECONDS) {
            return this.num;
        } else if (unit == TimeUnit.SECONDS) {
            return this.num * 1000;
        } else if (unit == TimeUnit.MINUTES) {
            return this.num * 1000 * 60;
        } else if (unit == TimeUnit.HOURS) {
            return this.num * 1000 * 60 * 60;
        } else if (unit == TimeUnit.DAYS) {
            return this.num * 1000 * 60 * 60 * 24;
        } else {
            return this.num;
        }
    }
}
