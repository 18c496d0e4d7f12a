/*
 * Lists the same BookGroup data as BookGroupAdapter but with the item_choice_book_group layout,
 * ItemState as the second type argument and a BookGroupChoiceHolder for each given view. Each
 * override builds an AspectJ JoinPoint from a static part prepared once at class load and passes
 * it to TestReader.aspectOf().before, then runs its own body.
 */
package com.yq.adapter;

import app.holder.BookGroupChoiceHolder;
import app.holder.ItemState;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.BookGroup;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookGroupChoiceAdapter extends MyBaseAdapter<BookGroup, ItemState> {
    /**
     * The static block below has to stay after these declarations, because the explicit null
     * values would otherwise be assigned after initJoinPoints and erase its results.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookGroupChoiceAdapter.java", BookGroupChoiceAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookGroupChoiceAdapter", "", "", "",
                "void"), 21);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookGroupChoiceAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                26);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookGroupChoiceAdapter", "", "", "", "void"),
                32);
    }

    public BookGroupChoiceAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // One class and one layout are registered, so every row goes through the choice holder
        // below.
        addViewType(BookGroup.class, R.layout.item_choice_book_group);
    }


    @Override
    protected AbstractItemHolder<BookGroup, ItemState> onCreateViewHolder(View view, Context ctx) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this, view, ctx);
        TestReader.aspectOf().before(point);
        // The holder binds BookGroup with ItemState, matching the adapter's type arguments.
        return new BookGroupChoiceHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // Only the join point is reported; nothing is cleared.
        TestReader.aspectOf().before(point);
    }
}
