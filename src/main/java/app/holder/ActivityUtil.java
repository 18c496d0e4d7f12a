/*
 * Walks a view's context chain down through wrappers until an activity turns up.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the screen a row's view is shown in, so that a holder can start the next screen from it.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** The activity whose window holds the view, or null if the view is in none. */
    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // A context may wrap the activity, as a themed context does; each step unwraps one layer,
        // and the loop ends at the first activity or at a context that is no wrapper, which gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
