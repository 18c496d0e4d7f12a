/*
 * Shows BookItem entries through NewRecyclerViewAdapter, drawing each with
 * item_book_everybody_look_list and binding it with a UserOtherLikeHolder. Building a holder takes
 * two steps: the overridden onCreateViewHolder delegates to createHolder, which reports the call
 * to TestReader's before advice and then constructs the holder. The other hooks also pass a
 * JoinPoint to the advice before doing their own work. The static join point descriptions are set
 * once when the class initializes.
 */
package com.yq.adapter;

import app.holder.UserOtherLikeHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import bookdetail.BookItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserOtherLikeAdapter extends NewRecyclerViewAdapter {
    /**
     * Shared static descriptions; each is read by exactly one method of this class.
     */
    private static JoinPoint.StaticPart initViewTypeJoinPoint;
    private static JoinPoint.StaticPart createViewHolderJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Class initialization finishes this before any constructor runs, so every later JoinPoint
        // has its description.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserOtherLikeAdapter.java", UserOtherLikeAdapter.class);
        initViewTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.UserOtherLikeAdapter", "", "", "", "void"),
                23);
        createViewHolderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.UserOtherLikeAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.holder.UserOtherLikeHolder"), 28);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.UserOtherLikeAdapter", "", "", "", "void"), 34);
    }

    public UserOtherLikeAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypeJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // BookItem is the single registered class, so every row gets this layout.
        addViewType(BookItem.class, R.layout.item_book_everybody_look_list);
    }


    protected UserOtherLikeHolder createHolder(View convertView, Context mCtx, int viewType) {
        // Uses the description recorded under onCreateViewHolder, so the advice sees this call by
        // that name; viewType is boxed because JoinPoint arguments are Objects.
        JoinPoint point = Factory.makeJP(createViewHolderJoinPoint, this, this,
                new Object[]{convertView, mCtx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        // viewType has no effect on the holder; every row gets a UserOtherLikeHolder.
        return new UserOtherLikeHolder(convertView, mCtx);
    }


    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
        // The advice call is the whole body.
        TestReader.aspectOf().before(point);
    }


    @Override
    protected BaseHolder2 onCreateViewHolder(View convertView, Context context, int viewType) {
        // The adapter's own hook; the advice runs inside createHolder, so it fires once for each
        // holder that is built.
        return this.createHolder(convertView, context, viewType);
    }
}
