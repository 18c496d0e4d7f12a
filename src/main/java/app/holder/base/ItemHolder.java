/*
 * Contract for a view holder bound to an AdapterItem2, covering binding, refresh, view setup,
 * reset, recycle and destroy, plus the scroll callbacks it inherits.
 */
package app.holder.base;

import android.view.View;

import com.core.sk.ui.adapter.AdapterItem2;

public interface ItemHolder<DATA, STATE > extends ScrollListener {

  void setItem(AdapterItem2<DATA, STATE> item);

  AdapterItem2<DATA, STATE> getItem();

  void bindItem();

  void refreshView();

  View getRootView();

  /**
   * 初始化子视图
   */
  void initViews();

  void resetViews();

  void recycleItem();

  void destroy();

}
