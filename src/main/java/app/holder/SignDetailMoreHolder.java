/*
 * Binds a row whose whole view is a TextView, showing the string of a MoreStringItem. The
 * constructor casts itemView to TextView, so this holder works only with a layout whose root is a
 * TextView; any other view fails the cast with a ClassCastException. onBindItem writes the item's
 * string into that view when the data is a MoreStringItem. Each lifecycle method first hands a
 * JoinPoint, built from a static descriptor set up in the class initializer, to TestReader's
 * before advice.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.ah.BaseHolder;
import com.app.model.MoreStringItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignDetailMoreHolder extends BaseHolder {

    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    private static JoinPoint.StaticPart resetViewsPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once, from the static block, creating each descriptor from this class's method
     * signatures.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailMoreHolder.java", SignDetailMoreHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailMoreHolder", "", "", "", "void"), 26);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailMoreHolder", "android.view.View", "view", "", "void"), 30);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailMoreHolder", "", "", "", "void"), 34);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailMoreHolder", "", "", "", "void"), 44);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailMoreHolder", "", "", "", "void"), 49);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailMoreHolder", "", "", "", "void"), 54);
    }

    /**
     * The same object as itemView, kept with its TextView type so binding needs no cast or lookup.
     */
    private TextView textView;

    public SignDetailMoreHolder(View itemView, Context context) {
        super(itemView, context);
        // Assigned after super returns. Doing it here rather than in onInitViews means no find
        // call is needed.
        this.textView = (TextView) itemView;
    }

    @Override
    protected void onInitViews(View view) {

        // No lookups here, because textView was already taken from itemView in the constructor.
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onBindItem() {

        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Data of any other type, or null, leaves the text as it was last bound.
        Object gridData = getItem().getData();
        if (gridData instanceof MoreStringItem) {
            String title = ((MoreStringItem) gridData).getStr();
            textView.setText(title);
        }

    }

    @Override
    protected void onRecycleItem() {

        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        // Recycling does not clear the text; the next bind overwrites it only when the new data is
        // a MoreStringItem.
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }
}
