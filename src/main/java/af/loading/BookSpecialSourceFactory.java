/*
 * Maps each help-post tab's position to its source, and falls back to the first tab.
 */
package af.loading;

/**
 * The tabs of the help posts (求书): each tab's value goes into the fragment's arguments
 * and comes back through {@link #forTab(int)} as the source the list task loads.
 */
public enum BookSpecialSourceFactory implements Indexed {
    New, Hot;

    public int getValue() {
        return ordinal();
    }

    @Override
    public int getIndex() {
        return ordinal();
    }

    /** The source of a tab value; the first tab for an unknown one. */
    public static BookSpecialSourceFactory forTab(int value) {
        // Value and index are both the ordinal, so forTab(1) gives Hot, and any other number, such
        // as 2 or -1, gives New.
        for (BookSpecialSourceFactory s : values()) {
            if (s.getValue() == value) {
                return s;
            }
        }
        return values()[0];
    }
}
