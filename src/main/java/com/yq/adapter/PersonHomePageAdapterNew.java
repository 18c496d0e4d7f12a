/*
 * Maps the person home page's mixed item list to layouts and view holders. onInitViewType
 * registers each item class with its layout. choseLayoutIdFromList picks a layout for each item,
 * and onCreateViewHolder builds the holder for the item bound to that layout. PHCommentInfo is
 * registered with two layouts, so its layout is chosen from the comment type, yet both comment
 * layouts share one holder class. Every overridden method first builds a join point from a static
 * descriptor and hands it to TestReader's before advice, then does its own work.
 */
package com.yq.adapter;

import app.holder.PHCommentEmptyHolder;
import app.holder.PHLookAllListHolder;
import app.holder.PHTitleHolder;
import app.holder.PersonHomePageCommentHolder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.EmptySerializable2;
import com.app.model.PHCommentInfo;
import com.app.model.PersonHomePageLookAllItem;
import com.app.model.TitleItem;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonHomePageAdapterNew extends NewBaseViewAdapter {
    /**
     * Static descriptors for the join points, one per overridden method, filled in once by
     * initJoinPoints and shared by all instances.
     */
    private static JoinPoint.StaticPart onInitViewTypePart = null;
    private static JoinPoint.StaticPart choseLayoutIdPart = null;
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        // The static block must stay below the field declarations: static initializers run in text
        // order, so moving it above would let the "= null" initializers wipe the parts it just
        // built.
        initJoinPoints();
    }

    // Builds the static join point parts passed to the TestReader advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("PersonHomePageAdapterNew.java", PersonHomePageAdapterNew.class);
        onInitViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.PersonHomePageAdapterNew", "", "", "",
                "void"), 31);
        choseLayoutIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.PersonHomePageAdapterNew",
                "java.lang.Object:java.util.Set", "data:set", "", "int"), 40);
        onCreateViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.PersonHomePageAdapterNew",
                "android.view.View:android.content.Context:int:java.lang.Object", "view:act:posIndex:data", "",
                "com.yq.ah.NewBaseViewHolder"), 60);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.PersonHomePageAdapterNew", "", "", "", "void"),
                73);
    }

    public PersonHomePageAdapterNew(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // The join point passes this as both the executing object and the target, and the advice
        // runs before any view type is registered.
        JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        addViewType(TitleItem.class, R.layout.item_ph_title_layout);
        addViewType(PersonHomePageLookAllItem.class, R.layout.item_ph_look_all);
        addViewType(EmptySerializable2.class, R.layout.item_ph_comment_empty_layout);
        addViewType(PHCommentInfo.class, R.layout.item_ph_comment_layout);
        // The same class is registered a second time with the no-praise layout, so
        // choseLayoutIdFromList must choose between the two.
        addViewType(PHCommentInfo.class, R.layout.item_ph_comment_layout_no_praise);
    }

    @Override
    protected int choseLayoutIdFromList(Object item, Set<Integer> viewType) {
        JoinPoint point = Factory.makeJP(choseLayoutIdPart, this, this, item, viewType);
        TestReader.aspectOf().before(point);
        if (item instanceof TitleItem) {
            return R.layout.item_ph_title_layout;
        } else if (item instanceof PersonHomePageLookAllItem) {
            return R.layout.item_ph_look_all;
        } else if (item instanceof EmptySerializable2) {
            return R.layout.item_ph_comment_empty_layout;
        } else if (item instanceof PHCommentInfo) {
            // Example: a comment type of 2 gives item_ph_comment_layout, while 1 or 3 falls
            // through to the no-praise layout.
            int commentType = ((PHCommentInfo) item).getCommentType();
            // comment types 0, 2 and 4 use the layout with praise
            if (commentType == 0 || commentType == 2 || commentType == 4) {
                return R.layout.item_ph_comment_layout;
            }
            return R.layout.item_ph_comment_layout_no_praise;
        }
        // Any item of an unregistered class, including null, falls back to the praise comment
        // layout rather than failing.
        return R.layout.item_ph_comment_layout;
    }

    @Override
    protected BaseHolder onCreateViewHolder(View v, Context ctx, int viewType, Object data) {
        JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this,
                new Object[]{v, ctx, Conversions.intObject(viewType), data});
        TestReader.aspectOf().before(point);
        if (data instanceof TitleItem) {
            return new PHTitleHolder(v, ctx);
        } else if (data instanceof PersonHomePageLookAllItem) {
            return new PHLookAllListHolder(v, ctx);
        } else if (data instanceof EmptySerializable2) {
            return new PHCommentEmptyHolder(v, ctx);
        }
        // PHCommentInfo items land here whichever of the two comment layouts was chosen, as does
        // any other unmatched data, so PersonHomePageCommentHolder must handle both layouts.
        return new PersonHomePageCommentHolder(v, ctx);
    }

    @Override
    protected void onDestroy() {
        // Nothing is released here; the method only reports its execution to the advice.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
