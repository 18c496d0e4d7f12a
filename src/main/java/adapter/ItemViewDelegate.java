/*
 * Describes one item type: which items it matches, its layout id, and how to bind one.
 */
package adapter;

public interface ItemViewDelegate<T> {
    /**
     * @return item的布局资源id
     */
    int getItemViewLayoutId();

    void convert(ViewHolder holder, T t, int position);

    /**
     * 是否对应当前viewtype的数据
     */
    boolean isForViewType(T item, int position);
}
