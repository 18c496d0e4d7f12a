/*
 * Adds nothing to HotHolder5R; its constructor only forwards both arguments.
 */
package app.holder;

import android.content.Context;
import android.view.View;

public class HotHolder5RCompat extends HotHolder5R{

    public HotHolder5RCompat(View itemView, Context context) {
        super(itemView,context);
    }
}
