/*
 * Four load states, from idle through loading to success or failure.
 */
package af.loading;

/** Where the reader's banner ad load stands. */
public enum AdvLoadStatus {
    FAIL, IDLE, LOADING, SUC;
}
