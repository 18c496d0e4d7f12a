/*
 * Two constants, each naming one failure as written.
 */
package app.error;

/** Names of the failures reported to analytics. */
public enum ErrorCode2 {
    ERR_BY_BOOK_DOWNLOAD_FOR_KEY, ERR_BY_CHANGE_APP_ROOT_DIR;
}
