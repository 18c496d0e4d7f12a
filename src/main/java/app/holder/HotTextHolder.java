/*
 * Adds nothing to HotHolder5R; the constructor passes both arguments straight to it.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public class HotTextHolder extends HotHolder5R {

    public HotTextHolder(View itemView, Context context) {
        super(itemView,context);
    }

}
