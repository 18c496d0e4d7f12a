/*
 * Lays out a library category list on a RecyclerView whose items are SmallCategory entries or
 * PictureCategory entries, the latter drawn as single-picture or multi-picture rows.
 * choseLayoutIdFromList picks each item's layout. onCreateViewHolder maps the layout behind a view
 * type back to a holder and passes it the pageParams string, so setPageParams should run before
 * holders are created. onAttachedToRecyclerView installs a span lookup on a grid manager so
 * single-picture rows fill a whole row. Each hook first reports a JoinPoint to
 * TestReader.aspectOf().before.
 */
package com.yq.adapter;

import app.holder.BookLibCategoryNewHolder;
import app.holder.BookLibCategoryPictureHolder;
import app.holder.BookLibCategorySinglePicHolder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.PictureCategory;
import com.app.model.SmallCategory;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookLibCategoryRecyclerAdapterNew extends NewRecyclerViewAdapter<BaseHolder2> {

    /**
     * Static parts for the six hooks, set once at class load; the span lookup keeps its own part
     * inside its anonymous class.
     */
    private static JoinPoint.StaticPart pageParamsPart = null;
    private static JoinPoint.StaticPart choseLayoutPart = null;
    private static JoinPoint.StaticPart attachedPart = null;
    private static JoinPoint.StaticPart initViewTypePart = null;
    private static JoinPoint.StaticPart createViewHolderPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BookLibCategoryRecyclerAdapterNew.java", BookLibCategoryRecyclerAdapterNew.class);
        pageParamsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPageParams", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew",
                "java.lang.String", "pageParams", "", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew"), 29);
        choseLayoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "choseLayoutIdFromList", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew",
                "java.lang.Object:java.util.Set:int", "data:set:pos", "", "int"), 39);
        attachedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAttachedToRecyclerView",
                "com.yq.adapter.BookLibCategoryRecyclerAdapterNew", "android.support.v7.widget.RecyclerView",
                "recyclerView", "", "void"), 54);
        initViewTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew", "", "",
                "", "void"), 74);
        createViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew",
                "android.view.View:android.content.Context:int", "view:ctx:viewType", "",
                "com.yq.ah.NewRecyclerViewHolder"), 82);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.adapter.BookLibCategoryRecyclerAdapterNew", "", "", "",
                "void"), 96);
    }

    public BookLibCategoryRecyclerAdapterNew(Context context) {
        super(context);
    }

    /**
     * Handed to each holder when it is created, so a value set later does not reach holders
     * already built; it stays null until setPageParams runs.
     */
    private String pageParams;

    /**
     * Returns this so the call can be chained directly after the constructor.
     */
    public BookLibCategoryRecyclerAdapterNew setPageParams(String pageParams) {
        JoinPoint point = Factory.makeJP(pageParamsPart, this, this, pageParams);
        TestReader.aspectOf().before(point);
        this.pageParams = pageParams;
        return this;
    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set<Integer> loadedType, int viewType) {
        // Three arguments are passed as an Object array, with viewType boxed by
        // Conversions.intObject.
        JoinPoint point = Factory.makeJP(choseLayoutPart, this, this,
                new Object[]{data, loadedType, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        if (data instanceof PictureCategory) {
            if (((PictureCategory) data).isSinglePic()) {
                return R.layout.item_fg_book_library_singlepic_list;
            } else {
                return R.layout.item_fg_book_library_pic_list;
            }
        } else if (data instanceof SmallCategory) {
            return R.layout.item_fg_book_library_body_list;
        }
        return super.choseLayoutIdFromList(data, loadedType, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        JoinPoint point = Factory.makeJP(attachedPart, this, this, recyclerView);
        TestReader.aspectOf().before(point);
        // The superclass runs first, and afterwards only a GridLayoutManager is touched; other
        // managers keep their default one-cell-per-item layout.
        super.onAttachedToRecyclerView(recyclerView);
        // If no manager has been set on the RecyclerView yet, this returns null, the instanceof
        // check fails, and no span lookup is installed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Held in a final local so the anonymous lookup can read the span count on every call.
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        // join point metadata for getSpanSize, bound to this anonymous class
                        private final JoinPoint.StaticPart spanSizePart;

                        {
                            // getClass() here is the anonymous lookup class, which the signature
                            // records as BookLibCategoryRecyclerAdapterNew$1.
                            Factory factory = new Factory("BookLibCategoryRecyclerAdapterNew.java", getClass());
                            spanSizePart = factory.makeSJP("method-execution",
                                    factory.makeMethodSig("1", "getSpanSize",
                                    "com.yq.adapter.BookLibCategoryRecyclerAdapterNew$1", "int", "position", "",
                                    "int"), 61);
                        }

                        @Override
                        public int getSpanSize(int position) {
                            JoinPoint spanPoint = Factory.makeJP(spanSizePart, this, this,
                                    Conversions.intObject(position));
                            TestReader.aspectOf().before(spanPoint);
                            // Positions at or past getItemCount take the full row instead of being
                            // looked up as items.
                            if (position >= getItemCount()) {
                                return gridManager.getSpanCount();
                            }
                            // Converts the position's view type back to its layout id, so the span
                            // follows the choice made in choseLayoutIdFromList. For example, with
                            // a span count of 3, a single-picture row returns 3 and sits alone,
                            // while body and multi-picture rows return 1 and fit three to a row.
                            int viewType = getLayoutId(getItemViewType(position));
                            if (viewType == R.layout.item_fg_book_library_singlepic_list) {
                                return gridManager.getSpanCount();
                            }
                            return 1;
                        }
                    });
        }

    }

    @Override
    protected void onInitViewType() {
        JoinPoint point = Factory.makeJP(initViewTypePart, this, this);
        TestReader.aspectOf().before(point);
        // PictureCategory is registered under two layouts; which one a given item gets is settled
        // per item by isSinglePic in choseLayoutIdFromList.
        addViewType(SmallCategory.class, R.layout.item_fg_book_library_body_list);
        addViewType(PictureCategory.class, R.layout.item_fg_book_library_singlepic_list);
        addViewType(PictureCategory.class, R.layout.item_fg_book_library_pic_list);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx,
                                             int viewType) {
        JoinPoint point = Factory.makeJP(createViewHolderPart, this, this,
                new Object[]{view, ctx, Conversions.intObject(viewType)});
        TestReader.aspectOf().before(point);
        // Switches on the layout behind the view type rather than the raw type number, and each
        // case passes pageParams into its holder. A view type whose layout is none of these three
        // yields null.
        switch (getLayoutId(viewType)) {
            case R.layout.item_fg_book_library_body_list:
                return new BookLibCategoryNewHolder(view, ctx).setPageParams(pageParams);
            case R.layout.item_fg_book_library_pic_list:
                return new BookLibCategoryPictureHolder(view, ctx).setPageParams(pageParams);
            case R.layout.item_fg_book_library_singlepic_list:
                return new BookLibCategorySinglePicHolder(view, ctx).setPageParams(pageParams);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
