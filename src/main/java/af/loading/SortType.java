/*
 * Pairs each writing status with its request id, from -1 to 1.
 */
package af.loading;

/** The writing status a category list is filtered by; id is what the request sends (-1 all). */
public enum SortType {
    Unknown(-1), Writing(0), Completed(1);

    public final int id;

    SortType(int id) {
        this.id = id;
    }
}
