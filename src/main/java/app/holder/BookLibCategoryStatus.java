/*
 * Holds two flags set once in the constructor and only read afterwards.
 */
package app.holder;

/**
 * The state of a book-library category row: whether a divider is drawn above it and below it.
 */
public class BookLibCategoryStatus {
    /**
     * Final, so a row's status cannot change after it is built; other dividers need a new object.
     */
    private final boolean topDivider;
    private final boolean bottomDivider;

    public BookLibCategoryStatus(boolean topDivider, boolean bottomDivider) {
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    public boolean isBottomDivider() {
        return bottomDivider;
    }
}
