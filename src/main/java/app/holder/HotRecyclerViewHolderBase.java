/*
 * Adapts BaseHolder for hot-list items whose adapter item wraps a HotModel. Before each bind it
 * unwraps the model's payload and passes it to setData. getData3 reads the same payload again on
 * demand through getHotModel. Items whose data is not a HotModel leave setData uncalled and make
 * getHotModel return null.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.app.model.HotModel;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.BaseHolder;

public abstract class HotRecyclerViewHolderBase<T> extends BaseHolder {

    public HotRecyclerViewHolderBase(View itemView, Context context) {
        super(itemView, context);
    }
    boolean destroyed = false;

    @Override
    protected void onBindItemBefore(NewAdapterItem item) {
        // The base class's own preparation runs before the payload is unwrapped.
        super.onBindItemBefore(item);
        Object data = item.getData();
        if (data instanceof HotModel) {
            Object hotItem=((HotModel) data).getData();
            if (hotItem!=null){
                try {
                    setData((T) hotItem);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses can override it to keep the payload.
     */
    public void setData(T t){

    }

    public T getData3() {
        Object data = null;
        HotModel hotModel=getHotModel();
        if (hotModel!=null){
            data=hotModel.getData();
        }
        if (data!=null){
            try {
                return (T) data;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Any exception raised while reading the item is printed and becomes a null result.
     */
    public HotModel getHotModel() {
        HotModel data = null;
        try {
            Object data2= getItem().getData();
            if (data2 instanceof HotModel){
                data= (HotModel) data2;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }
}
