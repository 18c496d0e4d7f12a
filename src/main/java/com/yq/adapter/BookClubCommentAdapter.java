/*
 * Shows BookPostItem and BookCommentItem entries through the same item_bcc_frag_list layout, and
 * wraps every view in a BookClubCommentHolder whichever of the two classes the data is. Each
 * override builds an AspectJ JoinPoint from a static part prepared once at class load and passes
 * it to TestReader.aspectOf().before before running its own body.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookClubCommentHolder;

import com.app.model.BookCommentItem;
import com.app.model.BookPostItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookClubCommentAdapter extends NewBaseViewAdapter {
    /**
     * The static block below must remain after these fields: static initializers execute in
     * textual order, so moving it up would let the explicit null values overwrite what
     * initJoinPoints sets.
     */
    private static JoinPoint.StaticPart onInitViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookClubCommentAdapter.java", BookClubCommentAdapter.class);
        onInitViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookClubCommentAdapter", "", "", "",
                "void"), 25);
        onCreateViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookClubCommentAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 31);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookClubCommentAdapter", "", "", "", "void"),
                37);
    }

    public BookClubCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // Both data classes are mapped to one layout, so adding a third class with another layout
        // would need a matching holder choice in onCreateViewHolder.
        addViewType(BookPostItem.class, R.layout.item_bcc_frag_list);
        addViewType(BookCommentItem.class, R.layout.item_bcc_frag_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int posIndex, Object data) {
        // posIndex is boxed with Conversions.intObject so all four values fit the Object array;
        // the holder built below ignores posIndex and data.
        JoinPoint point = Factory.makeJP(onCreateViewHolderPoint, this, this,
                new Object[]{view, ctx, Conversions.intObject(posIndex), data});
        TestReader.aspectOf().before(point);
        return new BookClubCommentHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // The body only reports the join point; nothing is cleared.
        TestReader.aspectOf().before(point);
    }
}
