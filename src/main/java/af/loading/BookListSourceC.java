/*
 * Declares no constants, so no value of this type can exist.
 */
package af.loading;

/** A book list source of the third kind; BookService loads it by page. */
public enum BookListSourceC {
    ;
}
