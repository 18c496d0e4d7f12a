/*
 * Holds one shelf state for the open book, named exists.
 */
package loading;

/** Whether the open book is on the shelf. */
public enum BookShelfState {
    exists;
}
