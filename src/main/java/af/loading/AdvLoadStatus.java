package af.loading;

public enum AdvLoadStatus {
    FAIL, IDLE, LOADING, SUC;
}
