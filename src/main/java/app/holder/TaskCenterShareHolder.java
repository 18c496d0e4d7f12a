/*
 * Binds one share card into a list item: onInitViews looks up an icon view and a text view once,
 * and onBindItem copies the card's image resource id and text from the current item into them.
 * Each lifecycle method first builds an AspectJ JoinPoint from a static part and passes it to
 * TestReader.aspectOf().before, so the static initializer must have filled those parts before any
 * instance method runs. onRefreshView just rebinds, and onDestroy releases the text view.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.app.model.ShareCard;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 1.任务中心分享holder <br/>
 */
public class TaskCenterShareHolder extends AbstractItemHolder<ShareCard, Void> {
    // 每个方法执行前交给 TestReader 切面的连接点
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onResetViewsPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    ImageView iconView;
    TextView textView;

    static {
        initJoinPoints();
    }

    /**
     * Runs once, from the static initializer. Each makeSJP call pairs the method-execution kind
     * with a signature built from modifiers, name, declaring type, parameter types and names,
     * exceptions and return type. The result is shared by every later call of that method on any
     * instance.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TaskCenterShareHolder.java", TaskCenterShareHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.TaskCenterShareHolder", "android.view.View",
                "view", "", "void"), 22);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.TaskCenterShareHolder", "", "", "", "void"), 28);
        onResetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.TaskCenterShareHolder", "", "", "", "void"),
                36);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.TaskCenterShareHolder", "", "", "", "void"),
                41);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.TaskCenterShareHolder", "", "", "", "void"),
                45);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.TaskCenterShareHolder", "", "", "", "void"), 50);
    }

    public TaskCenterShareHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        // These lookups must run before onBindItem, which uses both fields without null checks.
        iconView = (ImageView) find(R.id.item_tc_share_iv);
        textView = (TextView) find(R.id.item_tc_share_tv);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // The current item must hold a ShareCard, and getImgId is passed straight to
        // setImageResource, so it must be a drawable resource id in this app.
        ShareCard shareCard = getItem().getData();
        iconView.setImageResource(shareCard.getImgId());
        textView.setText(shareCard.getText());
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(onResetViewsPart, this, this);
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
        // Rebinding goes through onBindItem, so the aspect also receives that method's join point,
        // right after this one.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
        textView = null;
    }
}
