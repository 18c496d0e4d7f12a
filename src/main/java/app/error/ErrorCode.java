package app.error;

public enum ErrorCode {
    CODE_001, CODE_NORMAL;
}
