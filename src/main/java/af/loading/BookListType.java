/*
 * Two constants, create and favourited, one for each list kind.
 */
package af.loading;

/** Which of a user's book lists to load: made by the user or favourited; the name is sent. */
public enum BookListType {
    create, favourited;
}
