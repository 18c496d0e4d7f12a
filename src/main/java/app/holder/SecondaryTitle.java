/*
 * Adds nothing but a constructor, giving the title rows one common parent type.
 */
package app.holder;

import android.content.Context;
import android.view.View;

/**
 * The base of the recommendation recycler rows that carry a section under a secondary title
 * (book grids, book bags, single books, ads); the row's data comes from its HotModel as in
 * {@link HotRecyclerViewHolderBase}.
 */
public abstract class SecondaryTitle<T> extends HotRecyclerViewHolderBase<T> {

    public SecondaryTitle(View itemView, Context context) {
        // Passes the row view and context straight to the base holder.
        super(itemView, context);
    }
}
