/*
 * Lifecycle contract for item holders: set up views, bind data, recycle, refresh.
 */
package app.holder;

import android.view.View;

public interface ItemHolder<T> {

    /**
     * 初始化View
     */
    void onInitViews(View view);

    /**
     * 绑定数据
     */
    void onBindItem();

    /**
     * 回收Item
     */
    void onRecycleItem();

    void onRefreshView();
}
