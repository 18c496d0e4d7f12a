/*
 * Shows one font style option as a text row. The label comes from the FontStyle data, and the
 * arrow view in the row layout is hidden on every bind. The item has no state, so the state type
 * is Void. onInitViews must run before binding, because the bind writes into the two views it
 * looks up, and a refresh simply repeats the bind. Each lifecycle method first reports its
 * JoinPoint to the TestReader aspect.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.FontStyle;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.holder.base.AbstractItemHolder;

/**
 * 字体样式item
 *
 */
public class FontStyleHolder extends AbstractItemHolder<FontStyle, Void> {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    TextView labelView;// 标题
    ImageView arrowView;// 箭头

    static {
        // Runs once at class load, so every static part is set before the first lifecycle call
        // uses it.
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each lifecycle method
    private static void initJoinPoints() {
        Factory factory = new Factory("FontStyleHolder.java", FontStyleHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.FontStyleHolder", "android.view.View", "view",
                "", "void"), 22);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.FontStyleHolder", "", "", "", "void"), 28);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.FontStyleHolder", "", "", "", "void"), 36);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.FontStyleHolder", "", "", "", "void"), 41);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.FontStyleHolder", "", "", "", "void"), 45);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.FontStyleHolder", "", "", "", "void"), 50);
    }

    public FontStyleHolder(View root, Context context) {
        super(root, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, rootView);
        TestReader.aspectOf().before(point);

        labelView = find(R.id.item_user_center_row_tv);
        arrowView = find(R.id.item_user_center_row_arrow_right);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);

        // The item data must be a non-null FontStyle, since its label is read directly.
        FontStyle item = getItem().getData();
        labelView.setText(item.getLabel());
        // Hiding it on each bind keeps the arrow hidden whatever the reused view showed before.
        arrowView.setVisibility(View.GONE);
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(resetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh has no logic of its own: it repeats the bind, so the aspect receives the refresh
        // join point and then the bind join point.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // Only the label is released, and arrowView keeps its reference; a bind after destroy
        // would fail on the null label.
        labelView = null;
    }

}
