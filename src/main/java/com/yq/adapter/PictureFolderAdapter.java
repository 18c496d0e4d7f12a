/*
 * Adapts a picture folder list that may mix Folder items with DividerItem separators, registering
 * a layout for each class. The holder is picked from the integer view type alone: 1 builds a
 * divider holder, and any other value builds a folder holder. Each overridden method first sends a
 * join point to TestReader's before advice.
 */
package com.yq.adapter;

import app.holder.PictureFolderHolder;
import app.holder.RecycleDividerHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.DividerItem;
import com.app.model.Folder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PictureFolderAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    /**
     * Static join point descriptors, built once by initJoinPoints; the static block below must
     * follow these declarations so their null initializers run first.
     */
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Builds the static join point parts passed to the TestReader advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("PictureFolderAdapter.java", PictureFolderAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.PictureFolderAdapter", "", "", "", "void"),
                21);
        onCreateViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.PictureFolderAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 27);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.PictureFolderAdapter", "", "", "", "void"), 36);
    }

    public PictureFolderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addViewType(Folder.class, R.layout.item_picture_folder_layout);
        addViewType(DividerItem.class, R.layout.layout_1dp_divider);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View v, Context ctx, int vt) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
                new Object[]{v, ctx, Conversions.intObject(vt)});
        TestReader.aspectOf().before(point);
        // The holder depends only on vt, not on the item: vt equal to 1 gives
        // RecycleDividerHolder, and every other value, such as 0 or 2, gives PictureFolderHolder.
        // A change in how view types are numbered therefore changes which holder each layout gets.
        if (vt == 1) {
            return new RecycleDividerHolder(v, ctx);
        }
        return new PictureFolderHolder(v, ctx);
    }

    @Override
    protected void onDestroy() {
        // Only reports the call to the advice; no adapter state is released.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
