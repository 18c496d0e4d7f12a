/*
 * Declares two codes; they carry no data.
 */
package app.error;

/** The codes a BaseException carries; CODE_NORMAL unless a failure names another. */
public enum ErrorCode {
    CODE_001, CODE_NORMAL;
}
