/*
 * Declares the two buying modes; the constants carry no other data.
 */
package af.loading;

/** How the reader is buying: chapters in a batch or the whole book (整本). */
public enum BuyAction {
    batch_buy, zenben_buy;
}
