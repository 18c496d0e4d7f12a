/*
 * Turns a filler row in the preference picker into blank space whose height comes from its
 * ExtraSpace data. Each lifecycle method first reports a JoinPoint to the TestReader aspect's
 * before hook, built from static parts created once at class load. onInitViews finds the spacer
 * view and onBindItem sizes it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.ExtraSpace;
import com.yq.holder.BaseHolder2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 偏好选择 Item -填充视图
 */

public class PreferenceItemSpaceHolder extends BaseHolder2 {
    /**
     * Built once when the class initializes, then read by every instance.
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
        Factory factory = new Factory("PreferenceItemSpaceHolder.java", PreferenceItemSpaceHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.PreferenceItemSpaceHolder",
                "android.view.View", "view", "", "void"), 25);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.PreferenceItemSpaceHolder", "", "", "", "void"),
                30);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.PreferenceItemSpaceHolder", "", "", "",
                "void"), 41);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.PreferenceItemSpaceHolder", "", "", "",
                "void"), 46);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.PreferenceItemSpaceHolder", "", "", "", "void"),
                51);
    }

    public PreferenceItemSpaceHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Null until onInitViews runs; onBindItem only resizes it and never sets its text.
     */
    TextView spaceView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        spaceView = (TextView) find(R.id.space);
    }

    
    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        Object obj = getItem().getData();
        // Null data or any other type leaves the height from the last bind, so a reused holder
        // keeps its old size.
        if (obj instanceof ExtraSpace) {
            // The view must already carry layout params, such as those from its inflated layout,
            // or the next line fails on null.
            ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
            // The value goes straight into LayoutParams.height, which is in pixels, so 40 makes
            // the row 40 px tall.
            lp.height = ((ExtraSpace) obj).getExtraSpaceHeight();
            // Setting the params back is what makes the view lay itself out again with the new
            // height.
            spaceView.setLayoutParams(lp);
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
        // Refresh only makes the aspect call; a new height takes effect only when onBindItem runs
        // again.
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
