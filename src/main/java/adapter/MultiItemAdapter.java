/*
 * Base list adapter that turns a data list into item views through the delegates it holds. getView
 * asks the delegate manager for the item's layout. It then inflates a new view with a ViewHolder
 * tagged on it, or reuses a recycled one, and lets the matching delegate bind the data.
 * createAllViews instead builds one unbound view per delegate, keyed by view type. Every created
 * view gets a click listener that reports the holder's current position.
 */
package adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多item模型的适配器基类
 */
public class MultiItemAdapter<T> {
    private static final String TAG = MultiItemAdapter.class.getSimpleName();

    /**
     * Held by reference, so later changes the caller makes to the list show up in getView and
     * getDataCount.
     */
    protected final List<T> data;
    private final Context context;
    private final ItemViewDelegateManager<T> delegateManager;

    public MultiItemAdapter(Context context, List<T> datas) {
        this.context = context;
        this.data = datas;
        delegateManager = new ItemViewDelegateManager<>();
    }

    public SparseArrayCompat<View> createAllViews(ViewGroup parent) {
        SparseArrayCompat<ItemViewDelegate<T>> delegates = getDelegates();
        int delegatesCount = delegates.size();
        SparseArrayCompat<View> viewMap = new SparseArrayCompat<View>();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            View view = createView(delegate, parent);
            int itemViewType = getViewType(delegates, i);
            Log.i(TAG, "getAllTyeView: itemViewType = " + itemViewType);
            viewMap.put(itemViewType, view);
        }
        return viewMap;
    }

    private int getViewType(SparseArrayCompat<ItemViewDelegate<T>> delegates, int index) {
        return delegates.keyAt(index);
    }

    public View createView(ItemViewDelegate<T> delegate, ViewGroup parent) {
        int layoutId = delegate.getItemViewLayoutId();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Position -1 marks a view bound to no data row; clicks on it report -1.
        ViewHolder holder = new ViewHolder(context, itemView, parent, -1);
        holder.layoutId = layoutId;
        setClickListener(holder, holder.getConvertView());
        return itemView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout id is looked up even for recycled views, but it is only used when inflating.
        int layoutId = delegateManager.getItemViewDelegate(data.get(position), position).getItemViewLayoutId();
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView, parent, position);
            holder.layoutId = layoutId;
            setClickListener(holder, holder.getConvertView());
        } else {
            // A recycled view carries its ViewHolder as its tag; updating the position makes the
            // click listener, created once, report the new row.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    private void convert(ViewHolder holder, T item, int position) {
        delegateManager.convert(holder, item, position);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    protected void setClickListener(final ViewHolder holder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the views were created
                // still receives clicks.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.position, v);
            }
        });
    }

    public SparseArrayCompat<ItemViewDelegate<T>> getDelegates() {
        return delegateManager.getDelegates();
    }

    public MultiItemAdapter addDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    private boolean hasDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    /**
     * Counts delegates rather than data rows: one per view type, or 1 when none were added; for
     * example, three delegates give 3.
     */
    public int getItemCount2() {
        if (hasDelegates()) {
            return delegateManager.getDelegateCount();
        }
        return 1;
    }

    /**
     * Without delegates every position is type 0; with delegates, an item that none of them
     * matches throws.
     */
    public int getItemViewType(int position) {
        if (hasDelegates()) {
            return delegateManager.getItemViewType(data.get(position), position);
        }
        return 0;
    }

    public int getDataCount(){
        return data == null ? 0 : data.size();
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
