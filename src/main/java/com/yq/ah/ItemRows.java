/*
 * Keeps the row list that both adapter families share, together with the layout registry that
 * turns a model into a view type. addViewType fills a layout set per class and one duplicate-free
 * layout list. A layout's index in that list is its view type, so the order of registration fixes
 * the numbering. add inserts a row only when layoutsFor finds a layout for the model, and the
 * adapters call layoutsFor again whenever they need a row's view type.
 */
package com.yq.ah;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of a {@link NewBaseViewAdapter} or {@link com.yq.ah3.RecyclerViewAdapter} and the layouts
 * each model class may be shown with. A row's view type is the index of its layout in the order the
 * layouts were added; a model with no layout for its class makes no row.
 */
public final class ItemRows {

    private final ArrayList<NewAdapterItem> items = new ArrayList<>();
    /**
     * Insertion-ordered, so for a class with no entry of its own the lookup tries classes in the
     * order they were first registered.
     */
    private final Map<Class<?>, Set<Integer>> layoutsByClass = new LinkedHashMap<>();
    private final List<Integer> layouts = new ArrayList<>();
    private ItemStateListener itemStateListener;

    /** Lets models of the given class (or its subclasses) be shown with the given layout. */
    public void addViewType(Class<?> dataClass, int layoutId) {
        Set<Integer> set = layoutsByClass.get(dataClass);
        if (set == null) {
            set = new LinkedHashSet<>();
            layoutsByClass.put(dataClass, set);
        }
        // A LinkedHashSet keeps the first layout added for a class first, which is the one
        // choseLayoutIdFromList returns by default; adding the same pair again changes nothing.
        set.add(layoutId);
        // A layout shared by several classes keeps one view type: after addViewType(A, L1),
        // addViewType(B, L2), addViewType(A, L2) the list is [L1, L2], A has {L1, L2}, B has {L2},
        // and viewTypeOf(L2) is 1.
        if (!layouts.contains(layoutId)) {
            layouts.add(layoutId);
        }
    }

    /** The layouts registered for the model's class or its nearest listed supertype, or null. */
    public Set<Integer> layoutsFor(Object data) {
        if (data == null) {
            return null;
        }
        Set<Integer> set = layoutsByClass.get(data.getClass());
        if (set == null) {
            // With no exact entry, the first registered class the model is an instance of wins,
            // which for a deep subclass may be a more distant supertype registered earlier.
            for (Map.Entry<Class<?>, Set<Integer>> e : layoutsByClass.entrySet()) {
                if (e.getKey().isInstance(data)) {
                    return e.getValue();
                }
            }
        }
        return set;
    }

    /** How many distinct layouts were added. */
    public int layoutCount() {
        return layouts.size();
    }

    /** The view type of a layout: its index in the order added, -1 if it was never added. */
    public int viewTypeOf(int layoutId) {
        return layouts.indexOf(layoutId);
    }

    /** The layout of the given view type. */
    public int layoutOf(int viewType) {
        // Throws IndexOutOfBoundsException for a view type outside 0 to layoutCount() - 1.
        return layouts.get(viewType);
    }

    public ArrayList<NewAdapterItem> getItems() {
        return items;
    }

    /** Rows added without a listener report to this one. */
    public void setItemStateListener(ItemStateListener listener) {
        this.itemStateListener = listener;
    }

    /** Inserts a row at index; a model with no registered layout makes no row (null is returned). */
    @SuppressWarnings("unchecked")
    public NewAdapterItem add(int index, Object data, Object state, ItemStateListener listener) {
        if (layoutsFor(data) == null) {
            return null;
        }
        // The fallback listener is read now, so rows added before setItemStateListener keep a null
        // listener and later changes do not reach rows that already exist.
        NewAdapterItem item = new NewAdapterItem(data, state, listener != null ? listener : itemStateListener);
        // The index must lie between 0 and the row count, or ArrayList.add throws.
        items.add(index, item);
        return item;
    }
}
