/*
 * Declares the two account kinds a payment can name.
 */
package af.loading;

/** The kind of account a payment is made for: a temporary one or one bound to a sign-in. */
public enum AccountType {
    bind, temp;
}
