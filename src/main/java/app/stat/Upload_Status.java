/*
 * Gives each upload state the fixed number stored for it.
 */
package app.stat;

/**
 * The upload state of a stored statistics record (the status column of tj_stat_record): waiting,
 * being sent, or failed (to be retried).
 */
public enum Upload_Status {
    upload_wait(0), upload_ing(1), upload_fail(2);

    /**
     * The numbers 0, 1 and 2 are set per constant rather than taken from ordinal(), so reordering
     * the constants leaves stored values unchanged.
     */
    final int value;

    Upload_Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
