/*
 * Shows one VIP privilege as a round icon and a caption, with the icon's border orange when the
 * item's state is checked and white otherwise. onInitViews finds the two views; onBindItem sets
 * caption, border and image, while onRefreshView redraws only caption and border. onDestroy runs
 * the recycle hook and then clears both view fields, so no bind may follow it. Each lifecycle
 * method first passes an AspectJ join point to TestReader's before method.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.imageview.CircleImageView;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VipExplainItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipPermissionHolder extends AbstractItemHolder<VipExplainItem,ItemState> {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    CircleImageView icon;
    TextView title;
    private final String tag = VipPermissionHolder.class.getSimpleName();

    static {
        // Fills the static parts at class load, before any instance method uses them.
        initJoinPoints();
    }

    // Join points reported to the TestReader aspect
    private static void initJoinPoints() {
        // The static parts describe each method by modifier code, name, declaring type, parameters
        // and return type; makeJP later joins one with the live instance and its arguments.
        Factory factory = new Factory("VipPermissonHolder.java", VipPermissionHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VipPermissonHolder", "android.view.View",
                "view", "", "void"), 25);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 31);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 38);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 43);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 47);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 52);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 58);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.VipPermissonHolder", "", "", "", "void"), 69);
    }

    public VipPermissionHolder(View v, Context context) {
        super(v,context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        // Each cast throws ClassCastException if the layout holds another view type under that id.
        icon = (CircleImageView) find(R.id.item_vip_permisson_iv);
        title = (TextView) find(R.id.item_vip_permisson_tv);

    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // Text and image touch different icon properties, border versus image, so their order does
        // not change the result.
        bindText();
        bindImage();
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // Requires the item data to be set; its title is read without a null check.
        VipExplainItem item = getItem().getData();
        title.setText(item.getTitle());
        ItemState state = getItem().getState();
        // A null state counts as unchecked, so the border falls back to white.
        if (state != null && state.isChecked()) {
            icon.setBorderColor(getMyContext().getResources().getColor(R.color.col_orange));
        } else {
            icon.setBorderColor(getMyContext().getResources().getColor(R.color.white));
        }
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
        VipExplainItem item = getItem().getData();
        // The item supplies a drawable resource id, which is set directly on the icon.
        icon.setImageResource(item.getImgId());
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
        // Skips bindImage, so a changed image id shows only after a full bind.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // The recycle hook reports its own join point before the fields are cleared; any later
        // bind would dereference null views.
        onRecycleItem();
        icon = null;
        title = null;
    }
}
