/*
 * Subclass of HotHolder5R that only forwards its item view and context to the superclass
 * constructor.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public class HotBannerHolder extends HotHolder5R {
    public HotBannerHolder(View itemView, Context context) {
        super(itemView,context);
    }
}
