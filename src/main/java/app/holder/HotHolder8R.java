/*
 * Shows a Book2 item's title, author and first description part in a SecondaryTitle row.
 * onInitViews hands the view to initView, which caches three text views. onBindItem then calls
 * bindText, which reads the item from getData3() and fills those views, and then bindImage, which
 * only reports itself. Each callback and helper first sends a join point, built from descriptors
 * made in the static initializer, to the TestReader aspect. A bind therefore reports onBindItem,
 * bindText and bindImage in that order.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.Book2;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder8R extends SecondaryTitle<Book2>{
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    TextView titleView;
    TextView authorView;
    TextView descView;

    static {
        // Creates all eight static parts during class initialization, so none is null when a
        // method builds its join point.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder8R.java", HotHolder8R.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder8R", "android.view.View", "view", "",
                "void"), 21);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder8R", "", "", "", "void"), 26);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder8R", "", "", "", "void"), 33);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder8R", "", "", "", "void"), 38);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder8R", "", "", "", "void"), 43);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder8R", "android.view.View", "view", "",
                "void"), 49);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.HotHolder8R", "", "", "", "void"), 55);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.HotHolder8R", "", "", "", "void"), 66);
    }

    public HotHolder8R(View itemView, Context context) {
        // Only forwards both arguments to SecondaryTitle.
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        // initView reports its own join point after this one, so the aspect sees onInitViews
        // first.
        initView(view);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // bindText depends on the fields set by initView, so onInitViews must have run on this
        // holder first.
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Public, unlike bindText and bindImage, so callers outside the class can use it. Each call
     * replaces all three cached views with lookups in the given view.
     */
    public void initView(View view){
        JoinPoint point = Factory.makeJP(initViewPart, this, this, view);
        TestReader.aspectOf().before(point);
        titleView= (TextView) view.findViewById(R.id.item_hot_8_title);
        authorView= (TextView) view.findViewById(R.id.item_hot_8_author );
        descView= (TextView) view.findViewById(R.id.item_hot_8_desc );
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // The item from getData3() must be non-null, because its getters are used without a check.
        Book2 item=getData3();
        titleView.setText(item.getBookTitle());
        authorView.setText(item.getBookAuthor());
        String []descs=item.splitBookDesc();
        // Only the first split piece is shown. With a null or empty array, descView keeps its
        // earlier text.
        if(descs!=null && descs.length > 0){
            descView.setText(descs[0]);
        }
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }
}
