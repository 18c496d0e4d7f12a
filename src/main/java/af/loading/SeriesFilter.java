/*
 * Pairs each list filter with the fixed number the server takes, 1 or 2.
 */
package af.loading;

/** Which of the user's book lists to load: the ones made or the ones collected. */
public enum SeriesFilter {
    Create(1), Collect(2);

    /** The SourceType the server takes. */
    public final int value;

    SeriesFilter(int value) {
        this.value = value;
    }
}
