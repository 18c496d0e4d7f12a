/*
 * Binds SearchHotWordsItem rows to a single hot-key layout and wraps every inflated row in a
 * SearchHotKeyHolder. A static initializer builds three AspectJ join-point descriptors once, when
 * the class loads. Each overridden hook then wraps its own call in a JoinPoint and hands it to
 * TestReader's aspect instance before doing its work. The only real work is the one layout mapping
 * and the holder construction; onDestroy has no body beyond the aspect call.
 */
package com.yq.adapter;

import app.holder.SearchHotKeyHolder;

import android.content.Context;
import android.view.View;

import com.app.model.SearchHotWordsItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookSearchHotKeyAdapter extends NewBaseViewAdapter {
    // Join point descriptors handed to TestReader before each method body runs
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    public BookSearchHotKeyAdapter(Context ctx) {
        super(ctx);
    }

    static {
        // Runs once per class load, before any constructor. This way every hook finds its
        // StaticPart already set rather than passing null to Factory.makeJP.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The Factory is keyed by the source file name and this class, and it is used only to
        // build the three descriptors below.
        Factory factory = new Factory("BookSearchHotKeyAdapter.java", BookSearchHotKeyAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookSearchHotKeyAdapter", "", "", "", "void"), 23);
        onCreateViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookSearchHotKeyAdapter", "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "", "com.yq.ah.NewBaseViewHolder"), 28);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookSearchHotKeyAdapter", "", "", "", "void"), 34);
    }

    @Override
    protected void onInitViewType() {
        TestReader.aspectOf().before(Factory.makeJP(onInitViewTypePart, this, this));
        // Only one data class is registered, so every row this adapter handles is expected to be a
        // SearchHotWordsItem.
        addViewType(SearchHotWordsItem.class, R.layout.item_book_search_hot_key_layout);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType, Object o) {
        // The int view type is boxed with Conversions.intObject because the join point's argument
        // array holds only Objects.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewHolderPart, this, this, new Object[]{view, ctx, Conversions.intObject(viewType), o});
        TestReader.aspectOf().before(joinPoint);
        // The same holder type is returned for any view type or data object; neither viewType nor
        // o is read here.
        return new SearchHotKeyHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        TestReader.aspectOf().before(Factory.makeJP(onDestroyPart, this, this));
    }
}
