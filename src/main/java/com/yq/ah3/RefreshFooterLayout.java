/*
 * Builds a FrameLayout footer that inflates a bottom refresh layout into itself and serves as
 * WrapRecyclerView's load-more handler by returning itself as the view and holding a loading flag.
 * Every method first builds a JoinPoint from a static part prepared at class load and passes it to
 * TestReader.aspectOf().before, then does its own small task. The flag is only stored and read
 * here; nothing in this class changes the UI when it flips.
 */
package com.yq.ah3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RefreshFooterLayout extends FrameLayout implements WrapRecyclerView.LoadMoreHandler {
    static {
        // Runs when the class loads, before any instance exists, so all four static parts are set
        // before a constructor reaches initView. The static fields below have no initializers, so
        // the values assigned here are not reset afterwards.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart initViewJoinPoint;
    private static JoinPoint.StaticPart getViewJoinPoint;
    private static JoinPoint.StaticPart setLoadingJoinPoint;
    private static JoinPoint.StaticPart isLoadingJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("RefreshFooterLayout.java", RefreshFooterLayout.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initView",
                        "com.yq.ah3.RefreshFooterLayout", "", "", "",
                        "void"), 29);
        getViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView",
                        "com.yq.ah3.RefreshFooterLayout", "", "", "",
                        "android.view.View"), 34);
        setLoadingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLoading",
                        "com.yq.ah3.RefreshFooterLayout", "boolean", "loading",
                        "", "void"), 39);
        isLoadingJoinPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "isLoading",
                        "com.yq.ah3.RefreshFooterLayout", "", "", "",
                        "boolean"), 44);
    }

    private boolean isLoading = false;

    public RefreshFooterLayout(Context context) {
        this(context, null);
    }

    public RefreshFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, and initView runs only after the super call, so
     * getContext() is already available for inflation.
     */
    public RefreshFooterLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);

        TestReader.aspectOf().before(joinPoint);

        // Because this layout is passed as the non-null root, the inflated views are attached as
        // its children rather than returned separately.
        inflate(getContext(), R.layout.layout_refresh_bottom, this);
    }

    @Override
    public View getView() {
        JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this);

        TestReader.aspectOf().before(joinPoint);

        // Returns the layout itself, so the view the handler supplies is this footer with its
        // inflated content.
        return this;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Conversions.booleanObject boxes the primitive argument so the join point carries it as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(setLoadingJoinPoint, this, this,
                Conversions.booleanObject(isLoading));

        TestReader.aspectOf().before(joinPoint);

        // The field is assigned after the before call, so the aspect still sees the previous value
        // in the field while the new one is only in the join point's argument.
        this.isLoading = isLoading;
    }

    @Override
    public boolean isLoading() {
        JoinPoint joinPoint = Factory.makeJP(isLoadingJoinPoint, this, this);

        TestReader.aspectOf().before(joinPoint);

        return this.isLoading;
    }

}
