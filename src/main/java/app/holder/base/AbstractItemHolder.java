/*
 * Base for list item holders: it wraps a root view and context, keeps the bound AdapterItem2, and
 * routes each lifecycle call of the interface through a final method to an abstract on* hook.
 * setItem either refreshes the item already bound or resets and recycles the old one before
 * binding the new. It also records its position and the latest scroll callbacks in protected
 * fields for subclasses to read.
 */
package app.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.sk.ui.adapter.AdapterItem2;

import java.lang.reflect.Type;

public abstract class AbstractItemHolder<DATA, STATE> implements ItemHolder<DATA, STATE> {
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 关联的Item对象，方便数据更新
     */
    protected AdapterItem2<DATA, STATE> item = null;
    private View rootView = null;
    private final Context context;
    /**
     * 当前的位置
     */
    protected int posIndex = -1;
    protected int posGroupIndex = -1;
    protected int scrollState = 0;
    protected int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;

    public AbstractItemHolder(View rootView, Context context) {
       this.rootView = rootView;
        this.context = context;
    }

    @Override
    public void setItem(AdapterItem2<DATA, STATE> item) {
        // A null item is ignored, so the previous item stays bound.
        if (item == null)
            return;
        // By default this compares identity: the same instance only triggers onRefreshView.
        if (!isChangedForCurrentEntity(item)) {
            //同一实体，只刷新
            refreshView();
            return;
        }

        // Skipped on first binding, since nothing is bound yet.
        if (this.item != null) {
            resetViews();
            // Runs while this.item still points at the old item, so onRecycleItem sees what it is
            // releasing.
            recycleItem();
        }
        this.item = item;
        bindItem();
    }

    /**
     * 是否实体changed了,用于刷新页面
     *
     * @param newItem 新的实体
     * @return 是否与当前保存的实体不同
     */
    protected boolean isChangedForCurrentEntity(AdapterItem2<DATA, STATE> newItem) {
        // Identity check; subclasses can override to compare contents instead.
        return item != newItem;
    }

    @Override
    final public AdapterItem2<DATA, STATE> getItem() {
        return item;
    }


    @Override
    final public void bindItem() {
        onBindItem();
    }

    @Override
    final public void refreshView() {
        onRefreshView();
    }

    @Override
    final public View getRootView() {
        return rootView;
    }

    @Override
    final public void initViews() {
        onInitViews(getRootView());
    }

    @Override
    final public void resetViews() {
        onResetViews();
    }

    @Override
    final public void recycleItem() {
        onRecycleItem();
    }

    @Override
    final public void destroy() {
        onDestroy();
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException where the result is
     * assigned, and a missing id yields null.
     */
    @SuppressWarnings("unchecked")
    final protected <V extends View> V find(int id) {
        return (V) rootView.findViewById(id);
    }


    protected abstract void onDestroy();

    protected abstract void onRecycleItem();

    /**
     * 数据绑定
     */
    protected abstract void onBindItem();

    /**
     * 刷新子View
     */
    protected abstract void onRefreshView();

    protected abstract void onInitViews(View rootView);


    protected abstract void onResetViews();

    final public Context getMyContext() {
        return context;
    }

    public final int getPosIndex() {
        return posIndex;
    }

    public final void setPosIndex(int posIndex) {
        this.posIndex = posIndex;
    }

    public final int getPosGroupIndex() {
        return posGroupIndex;
    }

    public final void setPosGroupIndex(int posGroupIndex) {
        this.posGroupIndex = posGroupIndex;
    }

    /**
     * 可以继续排版
     */
    public void onLayout() {
    }

    @Override
    public void onScrollStateChanged(ViewGroup absListView, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(ViewGroup absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Only stored and returned here; this class never reads it.
     */
    private Type dataType;

    public Type getDataType() {
        return dataType;
    }

    public void setDataType(Type dataType) {
        this.dataType = dataType;
    }

    /**
     * Defaults to one header row; subclasses can override.
     */
    protected int getHeaderCount() {
        return 1;
    }

}
