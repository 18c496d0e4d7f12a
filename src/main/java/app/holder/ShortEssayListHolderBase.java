/*
 * Base holder for short-essay rows. Before each bind, it unwraps an AdapterItemModel from the
 * adapter item and passes the inner data to setData, which subclasses can override to receive
 * typed data. Its other hooks do nothing.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.NewAdapterItem;
import com.yq.ah.BaseHolder;
import com.app.model.AdapterItemModel;

/**
 * 短言Holder基类
 */
public class ShortEssayListHolderBase<T> extends BaseHolder {

    public ShortEssayListHolderBase(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
    }

    @Override
    protected void onBindItemBefore(NewAdapterItem item) {
        Object object = item.getData();
        if (object instanceof AdapterItemModel) {
            Object data = ((AdapterItemModel) object).getData();
            // A null payload, or adapter data that is not an AdapterItemModel, means setData is
            // not called.
            if (data != null) {
                try {
                    // The cast to T is unchecked. A type mismatch surfaces inside an overriding
                    // setData and is caught and printed here instead of ending the bind.
                    this.setData((T) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setData(T data) {
    }

    @Override
    protected void onBindItem() {
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
    }

}
