/*
 * Binds FontStyle items to rows of a MyBaseAdapter list. onInitViewType maps the FontStyle class
 * to the item_common_row layout, and onCreateViewHolder wraps each row view in a FontStyleHolder
 * that fills it. Each of the three overridden hooks first builds a JoinPoint from its static
 * descriptor and hands it to TestReader's before advice, so the trace call runs ahead of the
 * hook's own work. The descriptors are built once when the class loads and are shared by every
 * adapter instance.
 */
package com.yq.adapter;

import app.holder.FontStyleHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.FontStyle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FontStyleAdapter extends MyBaseAdapter<FontStyle, Void> {
    // Join point descriptors reported to TestReader before each traced method
    static {
        // The Factory is tied to this class; each makeSJP call pairs the method-execution kind
        // with a signature giving the traced method's name, declaring class, parameter types and
        // return type.
        Factory factory = new Factory("FontStyleAdapter.java", FontStyleAdapter.class);
        initViewTypePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.FontStyleAdapter", "", "", "", "void"), 20);
        createViewHolderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.FontStyleAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 25);
        destroyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestory", "com.yq.adapter.FontStyleAdapter", "", "", "", "void"), 31);
    }
    private static JoinPoint.StaticPart createViewHolderPoint;
    private static JoinPoint.StaticPart destroyPoint;
    private static JoinPoint.StaticPart initViewTypePoint;

    public FontStyleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // A fresh JoinPoint is made on every call, with this adapter as both the executing object
        // and the target; only the static descriptor is reused.
        JoinPoint makeJP = Factory.makeJP(initViewTypePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        addViewType(FontStyle.class, R.layout.item_common_row);
    }

    @Override
    protected AbstractItemHolder<FontStyle, Void> onCreateViewHolder(View itemView, Context context) {
        JoinPoint makeJP = Factory.makeJP(createViewHolderPoint, this, this, itemView, context);
        TestReader.aspectOf().before(makeJP);
        // A new holder is returned for each row view the base adapter asks to wrap.
        return new FontStyleHolder(itemView, context);
    }

    @Override
    protected void onDestory() {
        // onDestory only reports the trace call; it releases nothing itself.
        JoinPoint makeJP = Factory.makeJP(destroyPoint, this, this);
        TestReader.aspectOf().before(makeJP);
    }
}
