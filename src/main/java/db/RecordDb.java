/*
 * Forwards a statistics record unchanged to StatUploadHelper.addToDB2; the private constructor
 * leaves only the static entry point.
 */
package db;

import app.stat.StatUploadHelper;
import app.stat2.StatRecord;

/**
 * Stores a statistics record and sends what is waiting at once (the record keeping of the
 * payment screens); it hands on to StatUploadHelper.addToDB2.
 */
public final class RecordDb {
    private RecordDb() {
    }

    public static void addToDB2(StatRecord record) {
        StatUploadHelper.addToDB2(record);
    }
}
