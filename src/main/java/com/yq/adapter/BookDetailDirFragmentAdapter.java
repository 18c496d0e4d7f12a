/*
 * Drives a RecyclerView-based chapter directory for one book: each ChapterInfo row uses
 * item_chapter_info and is bound by a BookDetailDirFragmentHolder that shares the Book2 given to
 * the constructor. Each hook first builds a JoinPoint from a static descriptor made once in the
 * static block and hands it to the TestReader aspect's before advice, then does its own work.
 */
package com.yq.adapter;

import app.holder.BookDetailDirFragmentHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookDetailDirFragmentAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    /**
     * The same Book2 reference goes to every holder this adapter creates, so all rows read from
     * one book object.
     */
    private Book2 bookDetail;

    static {
        // Kept below the field declarations so their "= null" initializers run first. Static
        // initializers execute in text order.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BookDetailDirFragmentAdapter.java", BookDetailDirFragmentAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookDetailDirFragmentAdapter", "", "", "",
                "void"), 22);
        // Three parameters, one of them an int, so the join point arguments are passed as an
        // Object[] with the int boxed.
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookDetailDirFragmentAdapter",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 30);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookDetailDirFragmentAdapter", "", "", "",
                "void"), 38);
    }

    public BookDetailDirFragmentAdapter(Context context, Book2 mBookDetail) {
        super(context);
        this.bookDetail = mBookDetail;
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // ChapterInfo is the only class registered here, so every row uses item_chapter_info.
        addViewType(ChapterInfo.class, R.layout.item_chapter_info);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View v, Context ctx, int viewType) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this,
                new Object[]{v, ctx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Every call builds the same holder type, since only one layout is registered.
        return new BookDetailDirFragmentHolder(v,ctx, bookDetail);
    }

    @Override
    protected void onDestroy() {
        // Only the advice runs. No state is cleared.
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
    }
}
