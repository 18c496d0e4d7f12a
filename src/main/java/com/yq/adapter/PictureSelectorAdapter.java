/*
 * Adapts a list of Image items, all shown with one picture selector layout and one holder class.
 * Each overridden method first builds a join point from a static descriptor and passes it to
 * TestReader's before advice, then does its own work.
 */
package com.yq.adapter;

import app.holder.PictureSelectorHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.Image;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PictureSelectorAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    /**
     * Descriptors shared by every instance and assigned in initJoinPoints. The static block runs
     * after these null initializers because static initializers run in text order.
     */
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Builds the static join point parts passed to the TestReader advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("PictureSelectorAdapter.java", PictureSelectorAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.PictureSelectorAdapter", "", "", "",
                "void"), 19);
        onCreateViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.PictureSelectorAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 24);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.PictureSelectorAdapter", "", "", "", "void"),
                30);
    }

    public PictureSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // Image is the only class registered with a layout here.
        addViewType(Image.class, R.layout.item_picture_selector_layout);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View v, Context ctx, int vt) {
        // The view type and item play no part in the result: every call returns a new
        // PictureSelectorHolder for the given view, after passing the view, context and boxed view
        // type to the advice.
        JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
                new Object[]{v, ctx, Conversions.intObject(vt)});
        TestReader.aspectOf().before(point);
        return new PictureSelectorHolder(v, ctx);
    }

    @Override
    protected void onDestroy() {
        // No state is cleared; the method only reports its execution to the advice.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
