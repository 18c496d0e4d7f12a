/*
 * Extends the hot-list adapter with one extra row kind, a trailing "more" footer. The footer takes
 * the type id equal to the parent's type count, so the parent's types keep their ids and the
 * footer is the next one. View inflation and holder creation both test for that id and pass every
 * other id to the parent.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.app.model.BookTailRecommendFoot;
import com.app.model.HotModel;

import app.holder.BookRecommendationHolder;
import app.holder.HotHolderBase;

/**
 * com.yq.adapter
 */
public class BookRecommendationAdapter extends HotAdapter {

//<editor-fold defaultstate="collapsed" desc="生命周期">
    /**
     *  构造函数
     */
    public BookRecommendationAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public int getViewTypeCount() {
        // One type is added for the footer. For example, if the parent reports 3 types (ids 0 to
        // 2), this returns 4 and id 3 is the footer.
        return super.getViewTypeCount()+1;
    }

    /**
     * Exposes the footer's type id, which is the first id past the parent's range.
     */
    public int getViewTypeStartIndex(){
        return super.getViewTypeCount();
    }

    @Override
    protected View getViewByItemViewType(int itemViewType) {
       if(itemViewType==super.getViewTypeCount()){
           // Inflating with a null parent means layout parameters from the list are not applied at
           // inflate time.
           return inflater.inflate(R.layout.item_br_end_more_layout,null);
       }
        return super.getViewByItemViewType(itemViewType);
    }

    /**
     * 创建Holder
     */
    @Override
    protected HotHolderBase createViewHolderByItemViewType(int itemViewType,HotModel model,int pos) {

        if(itemViewType==super.getViewTypeCount()){
            // The footer holder gets the row's model and position before it is returned.
            HotHolderBase<BookTailRecommendFoot> holder= new BookRecommendationHolder();
            holder.setHotModel(model);
            holder.setPosition(pos);
            return holder;
        }
        return super.createViewHolderByItemViewType(itemViewType,model, pos);
    }
//</editor-fold>

}
