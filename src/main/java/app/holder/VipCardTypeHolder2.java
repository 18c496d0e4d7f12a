/*
 * Binds one row of a numbered book list: when the item's data is a BookItem, it shows the book's
 * title and a number one greater than the holder's position index; for other data it does nothing.
 * The other lifecycle hooks only build a join point and pass it to the TestReader aspect's before
 * advice, using static parts prepared once when the class loads.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bookdetail.BookItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipCardTypeHolder2 extends BaseHolder {

    /**
     * One static part per overridden hook, built by initJoinPoints in the static initializer.
     */
    private static JoinPoint.StaticPart initViewsPoint;
    private static JoinPoint.StaticPart bindItemPoint;
    private static JoinPoint.StaticPart recycleItemPoint;
    private static JoinPoint.StaticPart refreshViewPoint;
    private static JoinPoint.StaticPart destroyPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VipCardTypeHolder2.java", VipCardTypeHolder2.class);
        initViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VipCardTypeHolder2", "android.view.View", "view", "", "void"), 27);
        bindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VipCardTypeHolder2", "", "", "", "void"), 33);
        recycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VipCardTypeHolder2", "", "", "", "void"), 44);
        refreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VipCardTypeHolder2", "", "", "", "void"), 49);
        destroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VipCardTypeHolder2", "", "", "", "void"), 54);
    }

    public VipCardTypeHolder2(View view, Context context) {
        super(view, context);
    }

    /**
     * Package-private views found in onInitViews; both stay null until it runs.
     */
    TextView indicatorView;
    TextView descView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint joinPoint = Factory.makeJP(initViewsPoint, this, this, view);
        TestReader.aspectOf().before(joinPoint);
        indicatorView = (TextView) find(R.id.item_vip_card_type2_indicator);
        descView = (TextView) find(R.id.item_vip_card_type2_desc);
    }

    @Override
    protected void onBindItem() {
        JoinPoint joinPoint = Factory.makeJP(bindItemPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        Object obj = getItem().getData();
        // Non-BookItem data is ignored, leaving both views with whatever a previous bind set on a
        // reused holder.
        if (obj instanceof BookItem) {
            BookItem bookItem = (BookItem) obj;
            descView.setText(bookItem.getTitle());
            // Adds one to getPosIndex, so an index of 0 shows "1"; concatenating an empty string
            // turns the int into text.
            indicatorView.setText((getPosIndex() + 1) + "");
        }
    }

    /**
     * Recycle, refresh and destroy only run the aspect advice; a refresh does not rebind the title
     * or the number.
     */
    @Override
    protected void onRecycleItem() {
        JoinPoint joinPoint = Factory.makeJP(recycleItemPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint joinPoint = Factory.makeJP(refreshViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(destroyPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
    }
}
