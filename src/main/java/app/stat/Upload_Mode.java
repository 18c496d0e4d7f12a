/*
 * Two named constants with no values or behavior of their own.
 */
package app.stat;

/**
 * How StatUploadHelper sends stored records: only in full batches (background records) or
 * whatever is waiting.
 */
public enum Upload_Mode {
    upload_max, upload_any
}
