/*
 * A pull-to-refresh header that shows one image and turns it as the user pulls, then spins it
 * without stopping while the refresh loads. A PtrFrameLayout drives it through PtrUIHandler
 * callbacks. Reset and completion hide the image, and a new pull makes it visible again. While the
 * frame is in the prepare state, onUIPositionChange sets the image's angle from the pull distance.
 * After the finger is released during loading, the same method starts a repeating animator once.
 * onUIRefreshComplete then cancels that animator and drops it.
 */
package com.yq.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.core.log.Logger;
import com.yq.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrProgressRefreshHeader extends FrameLayout implements PtrUIHandler {

    private View mRotateView;
    /**
     * Length in milliseconds of one full loading spin; it only affects animators created after it
     * is changed.
     */
    private int mRotateAniTime = 1000;
    /**
     * Non-null while a loading spin exists for the current refresh, which keeps onUIPositionChange
     * from starting a second one.
     */
    private ObjectAnimator objectAnimator;

    public PtrProgressRefreshHeader(Context context) {
        super(context);
        init();
    }

    public PtrProgressRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrProgressRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ptr_progress_default_header, this);
        mRotateView = header.findViewById(R.id.iv_ptr_pull_load_moving);
        resetView();

    }

    public void setRotateAniTime(int time) {
        // A value of zero is ignored, so the previous duration stays.
        if (time != mRotateAniTime && time != 0) {
            mRotateAniTime = time;
        }
    }

    private void resetView() {
        hideRotateView();
    }

    private void hideRotateView() {
        mRotateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mRotateView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * 刷新完成
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Clearing the animator after cancelling it means the next loading phase builds a fresh
        // one from the image's angle at that moment.
        resetView();
        if (objectAnimator != null) {
            if (objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
        }
        objectAnimator = null;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        Logger.i("onUIPositionChange", isUnderTouch + "  " +  status + " " + mOffsetToRefresh + " " + currentPos + " " + ptrIndicator.getLastPosY());
        //这里应该是按比例旋转
        int split = 800;
        // The distance is capped at 800 px, so the image makes at most one turn: 200 px gives 200
        // × 360 / 800 = 90 degrees, and 1000 px is clamped to 800, giving 360.
        int ratio = currentPos > split ? split : currentPos;
        float angle = ratio * 360 * 1.0f / split;
        // Pull-driven rotation applies only in the prepare state, so it does not fight the
        // animator during loading.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            Logger.i("onUIPositionChange", "angle :" + angle);
            mRotateView.setRotation(angle);
        }
        if (!isUnderTouch && status == PtrFrameLayout.PTR_STATUS_LOADING) {
            if (mRotateView != null) {
                if (objectAnimator == null) {
                    float startAngle = mRotateView.getRotation();
                    // The keyframes step back 180 and 360 degrees from the current angle, so the
                    // spin continues from where the pull left the image with no jump; a repeat
                    // count of -1 repeats forever.
                    objectAnimator = ObjectAnimator.ofFloat(mRotateView, "rotation", new float[]{startAngle, startAngle - 180f, startAngle - 360f});
                    objectAnimator.setDuration(mRotateAniTime);
                    objectAnimator.setRepeatCount(-1);
                    objectAnimator.start();
                    Logger.i("onUIPositionChange", "PTR_STATUS_LOADING animator start");
                }
            }
        }
    }
}
