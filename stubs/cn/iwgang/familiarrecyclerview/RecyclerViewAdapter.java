// Stand-in for the unserved familiarrecyclerview library's RecyclerViewAdapter: a RecyclerView adapter over a list of AdapterItem2 rows.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows (data, state and the listener that hears state changes); subclasses create and
 * bind the holders.
 */
public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final LayoutInflater inflater;
    private final Context ctx;
    private final List<AdapterItem2> items = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getCtx() {
        return ctx;
    }

    public List<AdapterItem2> getItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    public <D, S> AdapterItem2<D, S> getItem(int position) {
        return items.get(position);
    }

    /** Appends a row; call notifyDataSetChanged to show it. */
    public <D, S> AdapterItem2<D, S> addItem(D data, S state, OnAdapterItemStateChangeListener<D, S> listener) {
        AdapterItem2<D, S> item = new AdapterItem2<>(data, state, listener);
        items.add(item);
        return item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
