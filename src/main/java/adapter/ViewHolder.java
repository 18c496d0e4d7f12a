/*
 * Holds an item view, its data position and layout id, and caches lookups of its child views.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;
    private Context context;
    public int position;
    public int layoutId;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.context = context;
        this.convertView = itemView;
        this.position = position;
        views = new SparseArray<View>();
        // Tagging the view with its holder lets getView recover the holder when the view is
        // recycled.
        convertView.setTag(this);
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // The first lookup searches the view tree and caches the child for later calls.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

}
