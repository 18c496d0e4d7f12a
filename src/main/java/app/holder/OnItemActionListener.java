/*
 * Callback receiving a view, an integer action code and the HotItem it concerns.
 */
package app.holder;

import android.view.View;

import com.app.model.HotItem;

public interface OnItemActionListener {
    void onItemAction(View view, int action, HotItem item);
}
