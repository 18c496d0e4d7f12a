/*
 * Binds one explanation row from a VipExplainItem: a title, a description and an image resource
 * id. The typed base holder lets getItem().getData() return the VipExplainItem without a cast.
 * onInitViews must run before onBindItem, since binding writes to the three views it looks up.
 * Every overridden hook first passes a join point to the TestReader aspect's before advice, using
 * static parts prepared once when the class loads.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.app.model.VipExplainItem;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipExplainHolder extends AbstractItemHolder<VipExplainItem, Void> {
    public VipExplainHolder(View contentView, Context context) {
        super(contentView, context);
    }

    /**
     * Static parts for the six hooks, onResetViews included; built once by initJoinPoints from the
     * static initializer.
     */
    private static JoinPoint.StaticPart initViewsPoint;
    private static JoinPoint.StaticPart bindItemPoint;
    private static JoinPoint.StaticPart resetViewsPoint;
    private static JoinPoint.StaticPart recycleItemPoint;
    private static JoinPoint.StaticPart refreshViewPoint;
    private static JoinPoint.StaticPart destroyPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // A single Factory tied to this class creates each static part; each signature names the
        // hook, its parameter types and names, and a void return.
        Factory factory = new Factory("VipExplainHolder.java", VipExplainHolder.class);

        initViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VipExplainHolder", "android.view.View", "view", "", "void"), 29);

        bindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VipExplainHolder", "", "", "", "void"), 36);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResetViews", "com.yq.holder.VipExplainHolder", "", "", "", "void"), 47);

        recycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VipExplainHolder", "", "", "", "void"), 52);

        refreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VipExplainHolder", "", "", "", "void"), 57);

        destroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VipExplainHolder", "", "", "", "void"), 62);
    }

    /**
     * Looked up in onInitViews and written only in onBindItem.
     */
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint joinPoint = Factory.makeJP(initViewsPoint, this, this, view);

        TestReader.aspectOf().before(joinPoint);

        titleView = (TextView) find(R.id.item_vip_explain_title);
        descView = (TextView) find(R.id.item_vip_explain_desc);
        imageView = (ImageView) find(R.id.item_vip_explain_image);
    }

    @Override
    protected void onBindItem() {
        JoinPoint joinPoint = Factory.makeJP(bindItemPoint, this, this);

        TestReader.aspectOf().before(joinPoint);

        VipExplainItem item = getItem().getData();
        // A null item skips binding entirely, so a reused holder keeps the previous item's text
        // and image.
        if (item != null) {
            titleView.setText(item.getTitle());
            descView.setText(item.getDesc());
            // getImgId is used as a drawable resource id; setImageResource loads it synchronously
            // on the calling thread.
            imageView.setImageResource(item.getImgId());
        }
    }

    /**
     * Reset, recycle, refresh and destroy carry no view logic; they only run the aspect advice, so
     * nothing is cleared when a row is reused.
     */
    @Override
    protected void onResetViews() {
        JoinPoint joinPoint = Factory.makeJP(resetViewsPoint, this, this);

        TestReader.aspectOf().before(joinPoint);
    }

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
