/*
 * Holds a divider row that binds no data, so its view needs no lookup and nothing changes from
 * item to item. Its only work is in the lifecycle overrides. Each override builds a JoinPoint from
 * a static descriptor and passes it to TestReader's before advice, so the aspect observes
 * initialisation, binding, recycling and refresh of this row type. The descriptors are created
 * once in the static initializer, which runs before any of those methods can use them.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignDetailDividerHolder extends BaseHolder {

    /**
     * One descriptor per advised method, each identified by the method signature given to the
     * Factory.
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
     * Runs once at class load; the file name and class given to the Factory tie the join points to
     * this holder.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailDividerHolder.java", SignDetailDividerHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailDividerHolder", "", "", "", "void"), 21);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailDividerHolder", "android.view.View", "view", "", "void"), 26);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailDividerHolder", "", "", "", "void"), 31);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailDividerHolder", "", "", "", "void"), 36);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailDividerHolder", "", "", "", "void"), 41);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailDividerHolder", "", "", "", "void"), 46);
    }

    /**
     * Adds nothing to the base construction; the row shows whatever layout itemView was inflated
     * from.
     */
    public SignDetailDividerHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

        // Only the advice runs here, since there are no child views to find.
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onBindItem() {

        // Binding ignores the item's data entirely; the advice is still told about every bind.
        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRecycleItem() {

        // Nothing needs clearing on recycle, since the row holds no per-item state.
        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }
}
