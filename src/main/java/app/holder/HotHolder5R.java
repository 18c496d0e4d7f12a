/*
 * A SecondaryTitle holder that reports each of its four protected callbacks to the TestReader
 * aspect and draws nothing itself. The join point descriptors are built once in a static
 * initializer and shared by all instances. Each callback pairs its descriptor with this object,
 * plus the view for onInitViews, and passes the result to the aspect's before advice. The
 * constructor only forwards its arguments to SecondaryTitle.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder5R extends SecondaryTitle{
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;

    static {
        // Fills all five static parts during class initialization, before any constructor or
        // callback can use them.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder5R.java", HotHolder5R.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder5R", "android.view.View", "view", "",
                "void"), 18);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder5R", "", "", "", "void"), 23);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder5R", "", "", "", "void"), 28);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder5R", "", "", "", "void"), 33);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder5R", "", "", "", "void"), 38);
    }

    public HotHolder5R(View itemView, Context context) {
        // Passes the item view and context straight to SecondaryTitle, since this class has no
        // instance fields of its own to set.
        super(itemView,context);
    }

    @Override
    protected void onInitViews(View view) {
        // The view is stored in the join point's arguments, where the advice can reach it. It is
        // not otherwise used here.
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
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

}
