/*
 * Holds the target class name that EventBus.post compares, as a string, with each registered
 * handler's runtime class name.
 */
package bus;

/**
 * The address of a message on the {@link EventBus}: the class name of the handler it is for.
 */
public class BusEvent {
    private final String target;

    public BusEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
