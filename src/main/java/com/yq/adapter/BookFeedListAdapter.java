/*
 * Drives the list of book feedback options: each BookFeed row uses item_book_feed_list and is
 * bound by a BookFeedListHolder that shares the listener given at construction. getCheckedCount
 * walks the adapter's items and counts those whose state reports checked. Each hook, and
 * getCheckedCount too, first builds a JoinPoint from a static descriptor made once in the static
 * block and passes it to the TestReader aspect's before advice.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.BookFeedListHolder;
import app.holder.BookFeedListStatus;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.BookFeed;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 书籍反馈意见ADAPTER
 */
public class BookFeedListAdapter extends MyBaseAdapter<BookFeed, BookFeedListStatus> {
    /**
     * One descriptor exists per advised method, including getCheckedCount. All four are null until
     * initJoinPoints runs.
     */
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart checkedCountPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    /**
     * The same listener instance is shared by every holder this adapter creates.
     */
    BookFeedListHolder.BookFeedListener checkListener;

    static {
        // Must stay below the field declarations, or their "= null" initializers would undo
        // initJoinPoints, because static initializers run in text order.
        initJoinPoints();
    }

    // join point descriptors handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BookFeedListAdapter.java", BookFeedListAdapter.class);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookFeedListAdapter", "", "", "", "void"),
                28);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookFeedListAdapter",
                "android.view.View:android.content.Context", "view:context", "", "com.core.sk.ui.holder.BaseViewHolder"),
                33);
        // getCheckedCount gets a descriptor too, so the aspect sees every count request as well as
        // the lifecycle hooks.
        checkedCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCheckedCount", "com.yq.adapter.BookFeedListAdapter", "", "", "", "int"),
                38);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestory", "com.yq.adapter.BookFeedListAdapter", "", "", "", "void"), 49);
    }

    public BookFeedListAdapter(Context context, BookFeedListHolder.BookFeedListener listener) {
        super(context);
        checkListener = listener;
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addViewType(BookFeed.class, R.layout.item_book_feed_list);
    }

    @Override
    protected AbstractItemHolder onCreateViewHolder(View v, Context context) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this, v, context);
        TestReader.aspectOf().before(point);
        // Every row's holder gets the listener passed to the constructor.
        return new BookFeedListHolder(v, context, checkListener);
    }

    @Override
    protected void onDestory() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }


    /**
     * Returns the number of items whose state is non-null and checked. For example, items with
     * states checked, unchecked and null give 1, and an empty list gives 0.
     */
    public int getCheckedCount() {
        JoinPoint point = Factory.makeJP(checkedCountPart, this, this);
        TestReader.aspectOf().before(point);
        // A null item list counts as zero instead of failing in the loop below.
        if (getItems() == null) {
            return 0;
        }
        int count = 0;
        for (AdapterItem2<BookFeed, BookFeedListStatus> item : getItems()) {
            // An item without a state is treated as unchecked rather than dereferenced.
            if (item.getState() != null && item.getState().isChecked())
                count++;
        }
        return count;
    }

}
