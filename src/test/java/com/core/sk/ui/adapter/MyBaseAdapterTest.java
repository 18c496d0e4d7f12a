/*
 * TwoLayoutAdapter registers one built-in layout for String models and the two-line layout for
 * Number models, and gives every row a TextHolder that counts its binds and refreshes. The first
 * test adds models, builds views with getView, and passes a view back to see when its holder binds
 * again and when it only refreshes. The second test sets a state listener and triggers
 * notifyStateChanged on an item.
 */
package com.core.sk.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.holder.base.AbstractItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list framework's rule: a row's view comes from the layout of its model's class, its holder
 * binds it, and a row acted on reports to the adapter's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBaseAdapterTest {

    /** Shows the model's text and counts binds and refreshes. */
    static class TextHolder extends AbstractItemHolder<Object, String> {
        /**
         * Found once in onInitViews and reused by every bind.
         */
        TextView text;
        /**
         * Read by the test to tell a full bind from a refresh.
         */
        int binds;
        int refreshes;

        TextHolder(View view, Context ctx) {
            super(view, ctx);
        }

        @Override
        protected void onInitViews(View rootView) {
            text = find(android.R.id.text1);
        }

        @Override
        protected void onBindItem() {
            binds++;
            // The model itself is the data, so a String shows unchanged and the Integer 7 shows as
            // "7".
            text.setText(String.valueOf(getItem().getData()));
        }

        @Override
        protected void onRefreshView() {
            refreshes++;
        }

        @Override
        protected void onResetViews() {
        }

        @Override
        protected void onRecycleItem() {
        }

        @Override
        protected void onDestroy() {
        }
    }

    static class TwoLayoutAdapter extends MyBaseAdapter<Object, String> {
        TwoLayoutAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onInitViewType() {
            // An Integer row gets the Number layout, so the class lookup accepts subclasses of a
            // registered class.
            addViewType(String.class, android.R.layout.simple_list_item_1);
            addViewType(Number.class, android.R.layout.simple_list_item_2);
        }

        @Override
        protected AbstractItemHolder<Object, String> onCreateViewHolder(View view, Context ctx) {
            // Both layouts contain text1, so a single holder type serves both.
            return new TextHolder(view, ctx);
        }

        @Override
        protected void onDestory() {
        }
    }

    @Test
    public void rowsTakeTheLayoutOfTheirModelsClassAndTheirHolderBindsThem() {
        Context ctx = RuntimeEnvironment.getApplication();
        TwoLayoutAdapter adapter = new TwoLayoutAdapter(ctx);
        adapter.addItem("书架");
        // The second argument is the item's state.
        adapter.addItem(7, "checked");
        // A model of a class with no layout makes no row.
        assertNull(adapter.addItem(new Object()));
        assertEquals(2, adapter.getCount());
        // Different view types keep a list from recycling a row into the other layout.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(ctx);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertNull(first.findViewById(android.R.id.text2));
        assertNotNull(second.findViewById(android.R.id.text2));
        assertEquals("书架", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("7", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());

        // A recycled view keeps its holder: the same row only refreshes, another row rebinds.
        TextHolder holder = (TextHolder) first.getTag();
        // Position 0 again with its own view: the view is returned unchanged, binds stays at 1 and
        // refreshes rises to 1.
        assertSame(first, adapter.getView(0, first, parent));
        assertEquals(1, holder.binds);
        assertEquals(1, holder.refreshes);
        // Inserting at index 0 puts a different model at position 0, so the same view is bound
        // again and binds reaches 2.
        adapter.addItem(0, "精选", null);
        adapter.getView(0, first, parent);
        assertEquals(2, holder.binds);
        assertEquals("精选", holder.text.getText().toString());
    }

    @Test
    public void aRowActedOnReportsToTheAdaptersListener() {
        TwoLayoutAdapter adapter = new TwoLayoutAdapter(RuntimeEnvironment.getApplication());
        // Slot 0 holds the reported data and slot 1 the first position; the anonymous listener can
        // only write through a final reference.
        final Object[] reported = new Object[2];
        adapter.setOnAdapterItemStateChangeListener(new OnAdapterItemStateChangeListener<Object, String>() {
            @Override
            public void onStateChanged(AdapterItem2<Object, String> item, View v, int... posIndex) {
                reported[0] = item.getData();
                reported[1] = posIndex[0];
            }
        });
        adapter.addItem("书库", "normal");
        // The view is null and position 0 is passed; the listener sees exactly those, along with
        // the item's data.
        adapter.getItem(0).notifyStateChanged(null, 0);
        assertEquals("书库", reported[0]);
        assertEquals(0, reported[1]);
    }
}
