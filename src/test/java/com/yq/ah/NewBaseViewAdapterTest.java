/*
 * Checks how NewBaseViewAdapter handles one data class registered with two layouts. TextAdapter
 * registers String twice and picks a layout for each item in choseLayoutIdFromList. It creates a
 * RowHolder for each view, and the holder records its view type and the data bound to it. The
 * first test adds items, builds both rows and inspects their views and holders; the second sets an
 * item listener and dispatches a click through the item itself.
 */
package com.yq.ah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The holder framework's rule where one model class has several layouts: the adapter asks which
 * layout a row takes, the holder is made for that layout's view type, and a click on a row reaches
 * the listener with the row's item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewBaseViewAdapterTest {

    /**
     * Records the view type the adapter passes in, and the bound data, so the test can tell which
     * layout a row got; the other hooks do nothing.
     */
    static class RowHolder extends BaseHolder {
        final int viewType;
        Object bound;

        RowHolder(View view, Context ctx, int viewType) {
            super(view, ctx);
            this.viewType = viewType;
        }

        @Override
        protected void onInitViews(View rootView) {
        }

        @Override
        protected void onBindItem() {
            // Stores the item's data, which the test compares with the string given to addItem.
            bound = getItem().getData();
        }

        @Override
        protected void onRefreshView() {
        }

        @Override
        protected void onRecycleItem() {
        }
    }

    /** Short texts get a one-line row, long ones a two-line row. */
    static class TextAdapter extends NewBaseViewAdapter {
        TextAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onInitViewType() {
            // Both layouts are registered for String. Registration order gives simple_list_item_1
            // view type 0 and simple_list_item_2 view type 1, as the test's assertions show.
            addViewType(String.class, android.R.layout.simple_list_item_1);
            addViewType(String.class, android.R.layout.simple_list_item_2);
        }

        @Override
        protected int choseLayoutIdFromList(Object data, Set<Integer> layoutIds) {
            // Texts longer than four characters take the two-line layout. "书架" has length 2 and
            // gets simple_list_item_1; "一本很长的书名" has length 7 and gets simple_list_item_2.
            return ((String) data).length() > 4 ? android.R.layout.simple_list_item_2
                    : android.R.layout.simple_list_item_1;
        }

        @Override
        protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object data) {
            return new RowHolder(view, ctx, viewType);
        }

        @Override
        protected void onDestroy() {
        }
    }

    @Test
    public void theChosenLayoutGivesTheRowItsViewAndViewType() {
        Context ctx = RuntimeEnvironment.getApplication();
        TextAdapter adapter = new TextAdapter(ctx);
        adapter.addItem("书架", null);
        adapter.addItem("一本很长的书名", null);
        // An Integer has no registered view type, so addItem returns null and the item is not
        // counted; getCount stays 2.
        assertNull(adapter.addItem(12, null));
        assertEquals(2, adapter.getCount());
        // There is one view type per registered layout, not one per item.
        assertEquals(2, adapter.getViewTypeCount());

        FrameLayout parent = new FrameLayout(ctx);
        View shortRow = adapter.getView(0, null, parent);
        View longRow = adapter.getView(1, null, parent);
        // simple_list_item_1 has no text2 view, so its absence shows the short row got the
        // one-line layout.
        assertNull(shortRow.findViewById(android.R.id.text2));
        assertNotNull(longRow.findViewById(android.R.id.text2));
        assertEquals(0, ((RowHolder) shortRow.getTag()).viewType);
        assertEquals(1, ((RowHolder) longRow.getTag()).viewType);
        assertEquals("一本很长的书名", ((RowHolder) longRow.getTag()).bound);
    }

    @Test
    public void aClickedRowReachesTheItemsListener() {
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication());
        final Object[] clicked = new Object[1];
        adapter.setItemStateChangeListener(new ItemStateListener() {
            @Override
            public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
                clicked[0] = item;
            }
        });
        NewAdapterItem item = adapter.addItem("书库", Boolean.TRUE);
        // dispatchClick, called with a null view and position 0, reaches the adapter's listener
        // with this same item.
        item.dispatchClick(null, 0);
        assertSame(item, clicked[0]);
    }
}
