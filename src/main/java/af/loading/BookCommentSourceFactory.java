/*
 * Maps each comment tab's position to its source, and falls back to the first tab.
 */
package af.loading;

/**
 * The tabs of the comments of a book club: each tab's value goes into the fragment's arguments
 * and comes back through {@link #forTab(int)} as the source the list task loads.
 */
public enum BookCommentSourceFactory implements Indexed {
    Hot, All;

    public int getValue() {
        return ordinal();
    }

    @Override
    public int getIndex() {
        return ordinal();
    }

    /** The source of a tab value; the first tab for an unknown one. */
    public static BookCommentSourceFactory forTab(int value) {
        // Value and index are both the ordinal, so forTab(1) gives All, and any other number, such
        // as 5 or -1, gives Hot.
        for (BookCommentSourceFactory s : values()) {
            if (s.getValue() == value) {
                return s;
            }
        }
        return values()[0];
    }
}
