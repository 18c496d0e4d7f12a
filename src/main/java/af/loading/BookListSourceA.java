/*
 * Declares no constants, so no value of this type can exist.
 */
package af.loading;

/** A book list source of the first kind; BookService loads a list by its name. */
public enum BookListSourceA {
    ;
}
