package app.error;

public enum ErrorCode2 {
    ERR_BY_BOOK_DOWNLOAD_FOR_KEY, ERR_BY_CHANGE_APP_ROOT_DIR;
}
