/*
 * A FrameLayout that implements the pull-to-refresh PtrUIHandler callbacks and prepares a pair of
 * half-turn rotation animations. Each constructor calls initViews, which reads the rotation
 * duration from the PtrClassicHeader attributes and then builds both animations through
 * buildAnimation. The five callbacks only pass their arguments to the TestReader aspect's before
 * advice, which initViews and buildAnimation also do before their own work.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.youloft.TestReader;
import com.yq.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SearchLayout extends FrameLayout implements PtrUIHandler {
    public SearchLayout(Context context) {
        super(context);
        initViews(null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    /**
     * This default is in milliseconds. Field initializers run before the constructor body, so
     * initViews sees 150 when no attribute overrides it.
     */
    private int mRotateAniTime=150;

    protected void initViews(AttributeSet attrs) {
        TestReader.aspectOf().before(Factory.makeJP(initViewsPoint, this, this, attrs));
        // A null attrs, as passed by the one-argument constructor, is accepted; values then come
        // only from the theme or from the default given to each getter.
        final TypedArray header = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (header != null) {
            // Index 0 is the first attribute of the PtrClassicHeader styleable. If that attribute
            // is unset, the current 150 is kept.
            mRotateAniTime = header.getInt(0, mRotateAniTime);

        }
        // This must come after the duration is read, because both animations copy mRotateAniTime
        // when they are built. Changing the field later does not affect them.
        buildAnimation();


        // Recycling returns the array to the shared pool, so it must not be read after this point.
        if (null != header) {
            header.recycle();
        }
    }

    private void buildAnimation() {
        TestReader.aspectOf().before(Factory.makeJP(buildAnimationPoint, this, this));
        // This turns from 0 to -180 degrees about the view's centre, which is counter-clockwise
        // since Android treats positive angles as clockwise. The reverse animation turns back from
        // -180 to 0.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        // fillAfter keeps the end angle applied after the animation finishes instead of snapping
        // back to the start.
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        TestReader.aspectOf().before(Factory.makeJP(onUIResetPoint, this, this, frame));

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        TestReader.aspectOf().before(Factory.makeJP(onUIRefreshPreparePoint, this, this, frame));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        TestReader.aspectOf().before(Factory.makeJP(onUIRefreshBeginPoint, this, this, frame));
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        TestReader.aspectOf().before(Factory.makeJP(onUIRefreshCompletePoint, this, this, frame));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The boolean and byte are boxed through Conversions because the join point carries its
        // arguments as an Object array.
        TestReader.aspectOf().before(Factory.makeJP(onUIPositionChangePoint, this, this,
                new Object[]{frame, Conversions.booleanObject(isUnderTouch), Conversions.byteObject(status), ptrIndicator}));
    }

    /**
     * These null initializers run before the static block at the end of the class, because static
     * initializers execute in source order. Moving that block above these declarations would reset
     * every join point to null.
     */
    private static JoinPoint.StaticPart initViewsPoint = null;
    private static JoinPoint.StaticPart buildAnimationPoint = null;
    private static JoinPoint.StaticPart onUIResetPoint = null;
    private static JoinPoint.StaticPart onUIRefreshPreparePoint = null;
    private static JoinPoint.StaticPart onUIRefreshBeginPoint = null;
    private static JoinPoint.StaticPart onUIRefreshCompletePoint = null;
    private static JoinPoint.StaticPart onUIPositionChangePoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchLayout.java", SearchLayout.class);
        initViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initViews", "com.yq.widget.SearchLayout", "android.util.AttributeSet", "attrs", "", "void"), 38);
        buildAnimationPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "buildAnimation", "com.yq.widget.SearchLayout", "", "", "", "void"), 49);
        onUIResetPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUIReset", "com.yq.widget.SearchLayout", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 62);
        onUIRefreshPreparePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUIRefreshPrepare", "com.yq.widget.SearchLayout", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 68);
        onUIRefreshBeginPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUIRefreshBegin", "com.yq.widget.SearchLayout", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 73);
        onUIRefreshCompletePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUIRefreshComplete", "com.yq.widget.SearchLayout", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 78);
        onUIPositionChangePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUIPositionChange", "com.yq.widget.SearchLayout", "in.srain.cube.views.ptr.PtrFrameLayout:boolean:byte:in.srain.cube.views.ptr.indicator.PtrIndicator", "frame:isUnderTouch:status:ptrIndicator", "", "void"), 83);
    }

    static {
        initJoinPoints();
    }
}
