/*
 * A circular image that draws a clockwise arc over itself to show a 0–100 progress value, and can
 * drive that value with a countdown timer when auto is set. start and repeat run a fresh countdown
 * of totalTime, restart resumes from the current progress, and stop and destroy cancel it. Each
 * tick turns elapsed time into a percentage and passes it to setProgress, which clamps it, redraws
 * and notifies the listener. Finishing adds totalTime to weekTotalTime. Screen-off cancels a
 * running countdown and screen-on resumes it.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;

public class ProgressCircleImageView extends CircleImageView {
    private int progressColor;//进度区域圆环的颜色
    private int progressWidth;//进度宽度
    private int progress;//进度
    private boolean auto;//是否自动读
    private long totalTime;//总时长

    private long weekTotalTime=0;//一周累计总时间
    private Paint mPaint;
    private final RectF mProRect = new RectF();
    private OnProgressChangeListener onProgressChangeListener;//进度改变监听器
    private boolean isRunning = false;
    private boolean cancelInternal = false;//是否取消过倒计时
    private boolean isDestroy = false;

    public ProgressCircleImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ProgressCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ProgressCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ProgressCircleImageView, defStyle, 0);
        // 样式属性下标
        progressColor = a.getColor(1, Color.BLUE);
        // Attributes are read by raw index (0 auto, 1 color, 2 total time, 3 width), so these
        // indexes must follow the declared styleable order.
        progressWidth = a.getDimensionPixelSize(3, 0);
        auto = a.getBoolean(0, false);
        // Later passed to CountDownTimer as milliseconds.
        totalTime =a.getInt(2,30);//初始化默认总时间为30

        a.recycle();
        initPaint();
    }

    private void initPaint() {
        // With zero width the paint stays null and onDraw skips the arc; the setters call this
        // again, so a later positive width creates it.
        if (progressWidth > 0 && mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        if (mPaint != null) {
            mPaint.setColor(progressColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(progressWidth);
        }
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        initPaint();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        initPaint();
    }

    public void setProgress(int p) {
        // Equal values return without redrawing or notifying; others are clamped to 0..100 before
        // being stored.
        if (progress != p) {
            if (p > 100) p = 100;
            if (p < 0) p = 0;
            this.progress = p;
            invalidate();
            if (onProgressChangeListener != null)
                onProgressChangeListener.onProgressChanged(p);
        }
    }



    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Only a running countdown reacts. Screen-off raises cancelInternal so any callback still
        // queued is ignored; screen-on clears it and resumes from the current progress only when
        // auto is set.
        if(isDestroy)return;
        if(isRunning) {
            if (screenState == SCREEN_STATE_ON) {
                cancelInternal = false;
                if (auto)
                   restartInternal();
            } else {
                cancelInternal=true;
                cancelInternal();
            }
        }
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getRealRunTime(){
        // After onFinish, totalTime is already in weekTotalTime, so it is not added again.
        if (!isRunning && progress >= 100) return weekTotalTime;
        // Example: weekTotalTime 60000, progress 50, totalTime 30000 gives 75000.
        return (long)(weekTotalTime+progress/100f*totalTime);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressWidth > 0 && mPaint != null) {
            // Half the stroke is inset on each side to keep the ring inside the view; the arc
            // starts at -90 (the top), and progress 25 sweeps 90 degrees.
            float right = progressWidth / 2.0f;
            mProRect.set(right, right, getWidth() - right, getHeight() - right);
            float angle = (progress / 100.0f) * 360;
            canvas.drawArc(mProRect, -90, angle, false, mPaint);
        }
    }

    /**
     * 从头开始倒计时
     */
    public void start(){
        if(isDestroy) return;
        if(!auto) return;
        // The old timer is cancelled first so that two timers never feed progress at once.
        cancelInternal();
        downTimer=new ProgressDownTimer(totalTime,1000);
        downTimer.start();
        isRunning=true;
    }

    /**
     * 当前进度的地方重新开始倒计时
     */
    public void restart(){
        if(isDestroy) return;
        if(!auto) return;
        cancelInternal();
        restartInternal();
        isRunning=true;
    }

    /**
     * 从头重新开始倒计时
     */
    public void repeat(){
        if(isDestroy) return;
        if(!auto) return;
        cancelInternal();
        downTimer=new ProgressDownTimer(totalTime,1000);
        downTimer.start();
        isRunning=true;
    }

    /**
     * 是否正在计时
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 计时状态停止
     */
    public void stop(){
        cancelInternal();
        isRunning=false;
    }

    private void restartInternal(){
        // The timer runs only the remaining time, yet onTick still measures against totalTime, so
        // progress continues. Example: totalTime 30000 and progress 40 give an 18000 ms timer; at
        // 18000 left, onTick yields 40.
        float realPro=progress/100f;
        long time=(long)(totalTime*(1-realPro));
        // Progress 100 leaves zero time, so a full-length countdown runs instead.
        time= time<=0?totalTime:time;
        downTimer=new ProgressDownTimer(time,1000);
        downTimer.start();
    }

    private void cancelInternal(){
        if(downTimer!=null){
            downTimer.cancel();
            downTimer=null;
        }
    }
    private ProgressDownTimer downTimer;
    class ProgressDownTimer extends CountDownTimer {

        public ProgressDownTimer(final long millisInFuture,
                                 final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is set only by screen-off; stop cancels the timer without setting it.
            if(cancelInternal) return;
            int p = (int) ((totalTime-millisUntilFinished)/ (float)totalTime * 100);
            setProgress(p);
        }

        @Override
        public void onFinish() {
            if(cancelInternal) return;
            setProgress(100);
            isRunning=false;
            // The full totalTime is added even when the timer was a resumed, shorter one.
            weekTotalTime+=totalTime;//累加总时间
        }
    }


    /** 当资源释放时调用 */
    public void destroy(){
        // After this, start, restart, repeat and screen events all return early.
        stop();
        isDestroy=true;
    }

    /** 是否已经释放资源 */
    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * 设置变化监听器
     */
    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        this.onProgressChangeListener = l;
    }

    /**
     * 头像上方的进度条改变时监听器
     */
    public interface OnProgressChangeListener {
        /**
         * 变化
         */
        void onProgressChanged(int progress);
    }


}
