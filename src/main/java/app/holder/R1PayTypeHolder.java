/*
 * Shows one payment option as an icon and a label taken from a PayType. The generic base class
 * types the item's data as PayType, so no cast is needed. Each lifecycle method first reports a
 * JoinPoint to the TestReader aspect's before hook, built from static parts created once at class
 * load. Binding goes through bindText, which reports its own join point, so one bind produces two
 * aspect calls: first onBindItem's, then bindText's.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.PayType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.holder.base.AbstractItemHolder;
import text.StringUtils;

/**
 * 支付类型显示Holder
 */

public class R1PayTypeHolder extends AbstractItemHolder<PayType, ItemState> {
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    /**
     * bindText gets its own part, so the aspect sees every call to it, whichever method made the
     * call.
     */
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart onResetViewsPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each lifecycle method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("R1PayTypeHolder.java", R1PayTypeHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.R1PayTypeHolder", "android.view.View", "view",
                "", "void"), 23);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 29);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 34);
        onResetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 59);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 64);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 68);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.R1PayTypeHolder", "", "", "", "void"), 74);
    }

    public R1PayTypeHolder(View v, Context context) {
        super(v, context);
    }

    /**
     * Found by onInitViews; bindText assumes both are set.
     */
    ImageView iconView;
    TextView textView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        iconView = ((ImageView) find(R.id.item_pay_type_iv));
        textView = ((TextView) find(R.id.item_pay_type_tv));
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // Any exception, such as one from null data, is printed and swallowed, so a failed bind
        // leaves the views as far as it got.
        try {
            PayType pt = getItem().getData();
            String text = pt.getText();
            // An empty label is cleared explicitly, so a reused holder never shows the previous
            // option's text.
            if (StringUtils.isNotEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
            // Only a positive resource id is applied; 0, for instance, keeps whatever icon the
            // view already had.
            if (pt.getIcon() > 0) {
                iconView.setImageResource(pt.getIcon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(onResetViewsPart, this, this);
        // Reset does nothing beyond the aspect call.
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
        // Because bindText is called directly, the aspect gets no onBindItem join point on
        // refresh.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
