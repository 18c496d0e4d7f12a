/*
 * Drives an expandable list: groups are BookCommentGroup values drawn with item_book_comment_group
 * and children are BookCommentItem values drawn with item_book_club_my_comment_list, with Void as
 * the second type argument on both sides. It fills BaseExpandAdapter's hooks in pairs, one layout
 * registration and one holder factory for groups and the same for children. Each override builds
 * an AspectJ JoinPoint from a static part prepared once at class load and passes it to
 * TestReader.aspectOf().before before its body.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookClubMyCommentHolder;
import app.holder.BookCommentGroupHolder;
import app.holder.base.AbstractItemHolder;

import com.app.model.BookCommentGroup;
import com.app.model.BookCommentItem;
import com.core.sk.ui.adapter.BaseExpandAdapter;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookCommentAdapter extends BaseExpandAdapter<BookCommentGroup, Void, BookCommentItem, Void> {
    /**
     * Five static parts, one per override; the static block below must stay after these
     * declarations, because textual-order initialization would otherwise let the explicit null
     * values erase what initJoinPoints assigns.
     */
    private static JoinPoint.StaticPart onInitGroupViewTypePoint = null;
    private static JoinPoint.StaticPart onInitChildViewTypePoint = null;
    private static JoinPoint.StaticPart onCreateGroupViewHolderPoint = null;
    private static JoinPoint.StaticPart onCreateChildViewHolderPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookCommentAdapter.java", BookCommentAdapter.class);
        // The group and child pairs differ only in method name and signature position; keep each
        // string in step with the method it names.
        onInitGroupViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitGroupViewType", "com.yq.adapter.BookCommentAdapter", "", "", "",
                "void"), 25);
        onInitChildViewTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitChildViewType", "com.yq.adapter.BookCommentAdapter", "", "", "",
                "void"), 30);
        onCreateGroupViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateGroupViewHolder", "com.yq.adapter.BookCommentAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                35);
        onCreateChildViewHolderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateChildViewHolder", "com.yq.adapter.BookCommentAdapter",
                "android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
                40);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookCommentAdapter", "", "", "", "void"), 46);
    }

    public BookCommentAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitGroupViewType() {
        JoinPoint point = Factory.makeJP(onInitGroupViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        // This group layout pairs with onCreateGroupViewHolder, just as the child layout pairs
        // with onCreateChildViewHolder; changing a layout means checking its matching holder.
        addGroupViewType(R.layout.item_book_comment_group);
    }

    @Override
    protected void onInitChildViewType() {
        JoinPoint point = Factory.makeJP(onInitChildViewTypePoint, this, this);
        TestReader.aspectOf().before(point);
        addChildViewType(R.layout.item_book_club_my_comment_list);
    }



    @Override
    protected AbstractItemHolder<BookCommentGroup, Void> onCreateGroupViewHolder(View view, Context ctx) {
        JoinPoint point = Factory.makeJP(onCreateGroupViewHolderPoint, this, this, view, ctx);
        TestReader.aspectOf().before(point);
        // The returned holder must bind BookCommentGroup with Void, the adapter's first two type
        // arguments.
        return new BookCommentGroupHolder(view, ctx);
    }



    @Override
    protected AbstractItemHolder<BookCommentItem, Void> onCreateChildViewHolder(View view, Context ctx) {
        JoinPoint point = Factory.makeJP(onCreateChildViewHolderPoint, this, this, view, ctx);
        TestReader.aspectOf().before(point);
        // Child holders bind BookCommentItem with Void, the adapter's last two type arguments.
        return new BookClubMyCommentHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        // Only the join point is reported; there is nothing to release.
        TestReader.aspectOf().before(point);
    }
}
