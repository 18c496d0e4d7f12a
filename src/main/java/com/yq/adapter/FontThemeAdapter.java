/*
 * Binds FontTheme items to rows of a MyBaseAdapter list, with FontThemeStatus as the adapter's
 * second type argument. onInitViewType maps FontTheme to the item_font_theme layout, and
 * onCreateViewHolder wraps each row view in a FontThemeHolder. Each of the three overridden hooks
 * first builds a JoinPoint from a static descriptor and passes it to TestReader's before advice.
 * The descriptors are set once, in the static block, when the class loads.
 */
package com.yq.adapter;

import app.holder.FontThemeHolder;
import app.holder.FontThemeStatus;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.FontTheme;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FontThemeAdapter extends MyBaseAdapter<FontTheme, FontThemeStatus> {
    /**
     * These null initializers run before the static block only because they come first in the
     * source; static initializers run in textual order, so moving these lines below the block
     * would reset the descriptors to null.
     */
    private static JoinPoint.StaticPart createViewHolderPoint = null;
    private static JoinPoint.StaticPart destroyPoint = null;
    private static JoinPoint.StaticPart initViewTypePoint = null;
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FontThemeAdapter.java", FontThemeAdapter.class);
        initViewTypePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.FontThemeAdapter", "", "", "", "void"), 22);
        createViewHolderPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.FontThemeAdapter", "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"), 27);
        destroyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestory", "com.yq.adapter.FontThemeAdapter", "", "", "", "void"), 33);
    }

    public FontThemeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint makeJP = Factory.makeJP(initViewTypePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // Every FontTheme item uses the same single layout, so the list has one view type.
        addViewType(FontTheme.class, R.layout.item_font_theme);
    }

    @Override
    protected AbstractItemHolder<FontTheme, FontThemeStatus> onCreateViewHolder(View itemView, Context context) {
        JoinPoint makeJP = Factory.makeJP(createViewHolderPoint, this, this, itemView, context);
        TestReader.aspectOf().before(makeJP);
        // A new FontThemeHolder is made for each row view the base adapter passes in.
        return new FontThemeHolder(itemView, context);
    }

    @Override
    protected void onDestory() {
        // Apart from the trace call this hook does nothing.
        JoinPoint makeJP = Factory.makeJP(destroyPoint, this, this);
        TestReader.aspectOf().before(makeJP);
    }
}
