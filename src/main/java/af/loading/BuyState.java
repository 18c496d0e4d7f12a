/*
 * Three shelf states, the third for when neither of the others is known.
 */
package af.loading;

/** Whether the open book is on the shelf, as far as the reader knows. */
public enum BuyState {
    exists, unexists, unknow;
}
