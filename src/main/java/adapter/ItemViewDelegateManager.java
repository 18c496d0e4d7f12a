/*
 * Keeps item delegates keyed by view type and picks the delegate that handles a given item and
 * position. Keys follow insertion order. Every lookup scans from the last added delegate back to
 * the first, so a later delegate wins over an earlier one that also matches. As a result,
 * getItemViewType, convert and getItemViewDelegate all settle on the same delegate.
 */
package adapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * ItemViewDelegate的管理器，部分多item的实现类
 */
public class ItemViewDelegateManager<T> {

    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat();

    public ItemViewDelegateManager() {
    }

    /**
     * 外界可用于创建所有View
     */
    public SparseArrayCompat<ItemViewDelegate<T>> getDelegates() {
        return delegates;
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count before insertion, so delegates get types 0, 1, 2 and so on; a null
        // delegate is skipped and does not use up a number.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    /**
     * 得到传入数据和位置在总集合里对应的viewType
     */
    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // SparseArrayCompat keeps keys sorted, so index order equals insertion order here.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached when no delegate matches, including when the manager is empty.
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        // Uses the same backward scan as getItemViewType, so binding uses the delegate that gave the layout.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * 取传入数据和位置在总集合里对应的ItemViewDelegate对象
     */
    public ItemViewDelegate getItemViewDelegate(T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
