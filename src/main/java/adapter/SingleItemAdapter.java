/*
 * Adapter base with one layout for every item: the constructor adds a single delegate that matches
 * all items and forwards binding to the subclass's convert.
 */
package adapter;

import android.content.Context;

import java.util.List;

/**
 * 只有一种item布局的适配器基类
 */
public abstract class SingleItemAdapter<T> extends MultiItemAdapter<T> {

    public SingleItemAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SingleItemAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because it matches every item, this type-0 delegate is used unless a later-added
                // delegate also matches.
                return true;
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
