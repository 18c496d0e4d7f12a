/*
 * Wraps the adapter it is given in a WrapAdapter that lays out header views, then the given
 * adapter's rows, then footer views, shifting every position by the header count. Header and
 * footer views get their own view types and holders; row types, creation, binding and recycling go
 * to the given adapter. Row clicks and long presses are installed at bind time and report inner
 * positions. onScrolled asks the load-more listener when the last row comes into view, and the
 * load counts as running until refreshLoadMoreComplete clears it.
 */
package com.yq.ah3;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler view with header and footer views around its adapter's rows, row clicks and long
 * presses reported with the row's adapter position, and loading more when scrolled to its end: the
 * {@link OnLoadMoreListener} is asked, and while the load it starts runs, the load-more view shows
 * until {@link #refreshLoadMoreComplete()}.
 */
public class WrapRecyclerView extends RecyclerView {

    /** Told of a tap on a row; position is the row's position in the adapter given. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Told of a long press on a row; returns whether it handled it. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /** Asked for more rows when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        /** Starts loading more rows; returns whether a load was started. */
        boolean onLoadMore();
    }

    /** The view shown at the end of the list while more rows load. */
    public interface LoadMoreHandler {
        View getView();

        void setLoading(boolean loading);

        boolean isLoading();
    }

    /**
     * Header i gets view type TYPE_HEADER + i and footer i gets TYPE_FOOTER + i; the two bases are
     * -1073741824 and -536870912, both negative, so they stay clear of the non-negative types that
     * RecyclerViewAdapter returns.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 4;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Kept so that the load-more check and the position shifts use the row count without headers
     * and footers.
     */
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /** Set when a row's long press was handled, until the code that follows the drag clears it. */
    private boolean itemViewHandLongClick;
    private OnLoadMoreListener loadMoreListener;
    private LoadMoreHandler loadMoreHandler;
    /** Whether a load of more rows runs while no load-more view is set. */
    private boolean loadingMore;
    private int rippleResource;

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout manager that the super constructor set from XML attributes is kept; otherwise
        // rows are stacked vertically.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        // A new wrapper is made on each call; null clears the adapter entirely.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        // The view's own adapter is the wrapper, so getAdapter returns it rather than the adapter
        // passed in.
        super.setAdapter(wrapAdapter);
    }

    /** The adapter given to {@link #setAdapter}, without the headers and footers. */
    protected Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyWrapper();
    }

    /** Puts the header at the given place among the headers. */
    public void addHeaderView(int index, View view) {
        // An index past the end appends: with 2 headers, index 5 puts the view third.
        headers.add(Math.min(index, headers.size()), view);
        notifyWrapper();
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyWrapper();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyWrapper();
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyWrapper();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setItemViewHandLongClick(boolean handled) {
        itemViewHandLongClick = handled;
    }

    /** Whether a row's long press was handled and its drag is still going on. */
    public boolean getItemViewHandLongClick() {
        return itemViewHandLongClick;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Sets the view shown after the footers while more rows load; it is hidden otherwise. */
    public void setOnLoadMoreView(LoadMoreHandler handler) {
        if (loadMoreHandler != null) {
            // The old view leaves the footers before the new one is added at the end, so at most
            // one load-more view is listed.
            footers.remove(loadMoreHandler.getView());
        }
        loadMoreHandler = handler;
        if (handler != null) {
            // The new view starts hidden and not loading; it keeps its footer position even while
            // GONE.
            handler.setLoading(false);
            handler.getView().setVisibility(GONE);
            footers.add(handler.getView());
        }
        notifyWrapper();
    }

    /** Ends a load of more rows: hides the load-more view, and the next end asks again. */
    public void refreshLoadMoreComplete() {
        // Both flags are cleared, whichever one onScrolled set.
        loadingMore = false;
        if (loadMoreHandler != null) {
            loadMoreHandler.setLoading(false);
            loadMoreHandler.getView().setVisibility(GONE);
        }
    }

    /** Gives every row this background, e.g. a ripple. */
    public void setRippleResource(int resId) {
        rippleResource = resId;
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            // Adding or removing a header or footer renumbers positions, so the whole wrapper is
            // refreshed rather than a range.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Nothing loads without a listener or while the adapter is empty, so an empty list never
        // triggers a load.
        if (loadMoreListener == null || innerAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        // With a load-more view, that view's own loading flag blocks a second load; without one,
        // loadingMore does.
        if (loadMoreHandler != null ? loadMoreHandler.isLoading() : loadingMore) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Grid managers pass this check because they extend LinearLayoutManager; upward scrolls
        // are ignored.
        if (!(lm instanceof LinearLayoutManager) || dy < 0) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // The last row sits at headers + rows - 1: with 2 headers and 10 rows, a load starts once
        // position 11 is visible, whether or not footers follow.
        if (last < headers.size() + innerAdapter.getItemCount() - 1) {
            return;
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.setLoading(true);
            loadMoreHandler.getView().setVisibility(VISIBLE);
        } else {
            loadingMore = true;
        }
        // A listener that starts nothing returns false and the running flag is cleared at once, so
        // the next scroll can ask again.
        if (!loadMoreListener.onLoadMore()) {
            refreshLoadMoreComplete();
        }
    }

    /** A holder of a header or footer view. */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    /** The adapter set on the view: headers, then the given adapter's rows, then footers. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Inner positions are shifted by the header count before the wrapper reports them; a
            // move is reported as a full change.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            int index = position - headers.size();
            if (index < inner.getItemCount()) {
                return inner.getItemViewType(index);
            }
            // Footer i sits at index rows + i past the headers, so it gets TYPE_FOOTER + i.
            return TYPE_FOOTER + index - inner.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            // A type inside a header or footer range is matched to its view by its offset from the
            // base; any other type goes to the given adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                fixed = headers.get(viewType - TYPE_HEADER);
            } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                fixed = footers.get(viewType - TYPE_FOOTER);
            }
            if (fixed == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // A view can have only one parent, so a header or footer still attached to an old
            // parent is detached before it is reused.
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            if (fixed.getLayoutParams() == null) {
                // Without layout params the view fills the width and wraps its height.
                fixed.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new FixedHolder(fixed);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Header and footer views are shown as they are; nothing is bound.
            if (holder instanceof FixedHolder) {
                return;
            }
            final int index = position - headers.size();
            // The given adapter binds with the inner index, which is the position minus the
            // headers.
            inner.onBindViewHolder(holder, index);
            if (rippleResource != 0) {
                // Replaces any background that the row's layout or the inner bind set.
                holder.itemView.setBackgroundResource(rippleResource);
            }
            if (itemClickListener == null && itemLongClickListener == null) {
                // the row keeps the clicks its holder set on it
                return;
            }
            // A listener that is null here clears the row's click handler; both handlers are reset
            // on every bind.
            holder.itemView.setOnClickListener(itemClickListener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that moved since binding still
                    // reports the right one; an unbound holder gives -1, which pos >= 0 drops.
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && pos >= 0) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(itemLongClickListener == null ? null : new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemLongClickListener != null && pos >= 0 && itemLongClickListener.onItemLongClick(v, pos)) {
                        // Set only when the listener handled the press;
                        // setItemViewHandLongClick(false) is the only way to clear it.
                        itemViewHandLongClick = true;
                        return true;
                    }
                    return false;
                }
            });
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                // Only rows reach the given adapter's onViewRecycled.
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                // The lookup the manager has at attach time is kept and asked about rows with
                // inner indexes.
                final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
                // Headers and footers take a whole row; the rows keep their own span sizes.
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int index = position - headers.size();
                        if (index < 0 || index >= inner.getItemCount()) {
                            // With a span count of 3, a header or footer takes all 3 spans.
                            return grid.getSpanCount();
                        }
                        return rows.getSpanSize(index);
                    }
                });
            }
            // The given adapter is told as well, after the span lookup is in place.
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
