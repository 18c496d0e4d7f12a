/*
 * A single callback, with no argument, for the end of an edit switch.
 */
package anim;

/**
 * Told when an edit-mode animation of {@link EditAnimHelper} has finished, so the caller can swap
 * the layouts for good.
 */
public interface AnimListener {
    void animEnd();
}
