/*
 * Pairs each hobby with its server id, and looks one up by id.
 */
package af.loading;

/** The reader hobby a store page is chosen for; value is the hobby id the server uses. */
public enum Gender {
    man(1), woman(2), publish(22);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The hobby with this id; woman for an unknown id, as the store's default. */
    public static Gender fromValue(int value) {
        // A linear search over the three constants: fromValue(22) gives publish, and fromValue(3)
        // gives woman.
        for (Gender g : values()) {
            if (g.value == value) {
                return g;
            }
        }
        return woman;
    }
}
