/*
 * Turns a book's offer state into the one flag that CartoonBuyView.setStyleText needs to style the
 * price view.
 */
package com.yq.core.signlebuy;

import android.widget.TextView;

import com.app.model.Book2;

/**
 * The whole-book purchase's price line (R2cActivity), the book counterpart of
 * {@link CartoonBuyView}: marks the price " （VIP专享）" when the VIP rule set it.
 */
public final class BuyView {

    private BuyView() {
    }

    /**
     * Adds the VIP suffix for a VIP user when the book's price follows the VIP rule: a book
     * without an offer, or one whose offer (tag 4) still takes the VIP rate.
     */
    public static void setStyleText(boolean isVip, TextView priceView, Book2 book) {
        // A VIP user with a book on offer under any other tag gets no suffix; a null book never
        // does.
        boolean vipPriced = isVip && book != null && (!book.hasYouHui() || book.getBookTag() == 4);
        CartoonBuyView.setStyleText(vipPriced, priceView);
    }
}
