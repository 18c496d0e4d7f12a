// Stand-in for the unserved familiarrecyclerview library's FamiliarRecyclerView: a RecyclerView with header and footer views and item clicks.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the adapter's items, then footer views. A tap on an item reports its
 * position counted with the headers (callers subtract getHeaderViewsCount()). It also tells,
 * for the gesture under way, whether it slides vertically or holds an item pressed long, so that
 * an enclosing side drawer leaves those gestures to the list.
 */
public class FamiliarRecyclerView extends RecyclerView {

    /** Hears a tap on an item. */
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private WrapAdapter wrapAdapter;
    private float downX;
    private float downY;
    private long downTime;
    private boolean verSlide;
    private boolean moved;
    private boolean pressing;

    public FamiliarRecyclerView(Context context) {
        super(context);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        changed();
    }

    public void addFooterView(View view) {
        footers.add(view);
        changed();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public View getLastHeaderView() {
        return headers.isEmpty() ? null : headers.get(headers.size() - 1);
    }

    public void removeHeaderViews() {
        headers.clear();
        changed();
    }

    /** Whether the gesture under way moves more up or down than sideways. */
    public boolean isVerSlide() {
        return verSlide;
    }

    /** Whether the gesture under way has held an item still for a long press. */
    public boolean getItemViewHandLongClick() {
        return pressing && !moved
                && System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                verSlide = false;
                moved = false;
                pressing = findChildViewUnder(ev.getX(), ev.getY()) != null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dx > slop || dy > slop) {
                    // A move after the long press keeps it a long press (the item is dragged).
                    if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {
                        moved = true;
                    }
                    verSlide = dy > dx;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /** The adapter's items between the header and footer views. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER - position;
            }
            int index = position - headers.size();
            if (index < inner.getItemCount()) {
                return inner.getItemViewType(index);
            }
            return TYPE_FOOTER - (index - inner.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
                return new FixedHolder(detached(headers.get(TYPE_HEADER - viewType)));
            }
            if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 10000) {
                return new FixedHolder(detached(footers.get(TYPE_FOOTER - viewType)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos != NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemClick(FamiliarRecyclerView.this, v, pos);
                        }
                    }
                });
            }
            inner.onBindViewHolder(holder, position - headers.size());
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
