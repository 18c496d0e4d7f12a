/*
 * Lists BuyRecord entries through MyBaseAdapter, using one layout and a BuyRecordHolder per row.
 * The holder hook receives only a view and a context, so its join point is built from those two
 * arguments without an array. Join-point descriptors are prepared once in a static initializer,
 * and each hook passes its call to TestReader's aspect before running.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BuyRecordHolder;

import android.content.Context;
import android.view.View;

import com.app.model.BuyRecord;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BuyRecordAdapter extends MyBaseAdapter<BuyRecord, Void> {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestoryPart = null;

    public BuyRecordAdapter(Context c) {
        super(c);
    }

    static {
        // Class loading fills the StaticPart fields, so every hook has a non-null descriptor.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BuyRecordAdapter.java", BuyRecordAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BuyRecordAdapter", "", "", "", "void"), 20);
        // This two-parameter signature mirrors MyBaseAdapter's holder hook, which has no view type
        // or data argument.
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BuyRecordAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 25);
        onDestoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BuyRecordAdapter", "", "", "", "void"), 31);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // BuyRecord is the only registered class, so all rows share the purchase-record layout.
        addViewType(BuyRecord.class, R.layout.item_buy_record);
    }

    @Override
    protected AbstractItemHolder<BuyRecord, Void> onCreateViewHolder(View view, Context act) {
        // The two-argument makeJP overload is used because the hook has exactly two parameters,
        // and neither needs boxing.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
        TestReader.aspectOf().before(joinPoint);
        return new BuyRecordHolder(view, act);
    }

    @Override
    protected void onDestory() {
        // The onDestory spelling follows the overridden base method, so a rename here alone would
        // break the @Override.
        TestReader.aspectOf().before(Factory.makeJP(onDestoryPart, this, this));
    }
}
