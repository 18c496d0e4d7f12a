/*
 * Shows a header row in the preference picker whose only content is the name of a Classification.
 * Each lifecycle method first reports a JoinPoint to the TestReader aspect's before hook, built
 * from static parts created once at class load, and then does its own work. onInitViews must run
 * before onBindItem, which writes to the label that onInitViews finds. Recycle and destroy make
 * only the aspect call.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Classification;
import com.yq.holder.BaseHolder2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 偏好选择 Item -头视图
 */

public class PreferenceItemHeadViewHolder extends BaseHolder2 {
    /**
     * Filled once during class initialization and shared by every instance.
     */
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each lifecycle method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("PreferenceItemHeadViewHolder.java", PreferenceItemHeadViewHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.PreferenceItemHeadViewHolder",
                "android.view.View", "view", "", "void"), 24);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.PreferenceItemHeadViewHolder", "", "", "",
                "void"), 29);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.PreferenceItemHeadViewHolder", "", "", "",
                "void"), 38);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.PreferenceItemHeadViewHolder", "", "", "",
                "void"), 43);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.PreferenceItemHeadViewHolder", "", "", "",
                "void"), 48);
    }

    /**
     * The view and context go straight to the base class; nameView stays null until onInitViews
     * runs.
     */
    public PreferenceItemHeadViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    TextView nameView;

    @Override
    protected void onInitViews(View view) {
        // The join point carries this holder as this and target, plus the view being initialized.
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        nameView = (TextView) find(R.id.cat_name);
    }


    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        Object obj = getItem().getData();
        // The instanceof test also rejects null, so data of any other kind leaves the previous
        // header text in place.
        if (obj instanceof Classification) {
            nameView.setText(((Classification) obj).getName());
        }
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }


    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        // Unlike the picture holders, refresh does not rebind, so a changed name shows only after
        // onBindItem runs again.
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
