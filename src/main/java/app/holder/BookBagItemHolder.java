/*
 * Thin holder that hands its view and context straight to HotHolder5R.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public class BookBagItemHolder extends HotHolder5R {
    public BookBagItemHolder(View view, Context context) {
        super(view,context);
    }

}
