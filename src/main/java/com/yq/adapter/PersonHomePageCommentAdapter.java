/*
 * Adapts a list made only of PHCommentInfo items, choosing between a praise and a no-praise list
 * layout from each comment's type. It creates the same PersonHomePageCommentListHolder for either
 * layout. As in the other adapters, each overridden method builds a join point from a static
 * descriptor and passes it to TestReader's before advice before its own work.
 */
package com.yq.adapter;

import app.holder.PersonHomePageCommentListHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.PHCommentInfo;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageCommentAdapter extends NewBaseViewAdapter {
    /**
     * One static descriptor per overridden method, built once by initJoinPoints and shared by all
     * instances of the adapter.
     */
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart choseLayoutIdPart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        // Kept after the field declarations because static initializers run in text order; placed
        // earlier, the "= null" initializers would clear the built parts.
        initJoinPoints();
    }

    // Builds the static join point parts passed to the TestReader advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("PersonHomePageCommentAdapter.java", PersonHomePageCommentAdapter.class);
        onInitViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.PersonHomePageCommentAdapter", "", "", "",
                "void"), 25);
        choseLayoutIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.PersonHomePageCommentAdapter",
                "java.lang.Object:java.util.Set", "data:set", "", "int"), 31);
        onCreateViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.PersonHomePageCommentAdapter",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 41);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.PersonHomePageCommentAdapter", "", "", "",
                "void"), 46);
    }

    public PersonHomePageCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addViewType(PHCommentInfo.class, R.layout.item_ph_comment_list_layout);
        // Registering PHCommentInfo twice gives two layouts for the one item class, which
        // choseLayoutIdFromList resolves per item.
        addViewType(PHCommentInfo.class, R.layout.item_ph_comment_list_layout_no_praise);
    }

    @Override
    protected int choseLayoutIdFromList(Object item, Set<Integer> viewType) {
        JoinPoint point = Factory.makeJP(choseLayoutIdPart, this, this, item, viewType);
        TestReader.aspectOf().before(point);
        // The cast assumes every item is a PHCommentInfo: any other type throws
        // ClassCastException, and a null item throws NullPointerException on the getter call.
        // Example: type 4 yields the praise layout, type 3 the no-praise one.
        int commentType = ((PHCommentInfo) item).getCommentType();
        // comment types 0, 2 and 4 use the layout with praise
        if (commentType == 0 || commentType == 2 || commentType == 4) {
            return R.layout.item_ph_comment_list_layout;
        }
        return R.layout.item_ph_comment_list_layout_no_praise;
    }

    @Override
    protected BaseHolder onCreateViewHolder(View v, Context ctx, int viewType, Object data) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
                new Object[]{v, ctx, Conversions.intObject(viewType), data});
        TestReader.aspectOf().before(point);
        // The holder ignores viewType and data, so both comment layouts must work with this one
        // holder class.
        return new PersonHomePageCommentListHolder(v, ctx);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
