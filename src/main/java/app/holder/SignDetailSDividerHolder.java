/*
 * Holds another divider-style row with no bound data. Each override only reports its call to
 * TestReader's before advice and changes no view. The JoinPoint for each call is made from a
 * descriptor created once in the class initializer. It carries this holder as both this and
 * target, plus the View argument for onInitViews. Because nothing is looked up or bound, the row
 * looks the same for every item.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignDetailSDividerHolder extends BaseHolder {

    /**
     * Per-method descriptors, shared by all instances and filled before first use by the static
     * block.
     */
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
     * Runs once at class load; each descriptor records one method's signature for the advice to
     * read.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailSDividerHolder.java", SignDetailSDividerHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailSDividerHolder", "", "", "", "void"), 21);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailSDividerHolder", "android.view.View", "view", "", "void"), 26);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailSDividerHolder", "", "", "", "void"), 31);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailSDividerHolder", "", "", "", "void"), 36);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailSDividerHolder", "", "", "", "void"), 41);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailSDividerHolder", "", "", "", "void"), 46);
    }

    /**
     * Construction is left entirely to BaseHolder.
     */
    public SignDetailSDividerHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onBindItem() {

        // The item's data is never read, so any item type can be bound here without effect.
        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRecycleItem() {

        // Nothing to release on recycle; only the advice is notified.
        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }
}
