/*
 * Draws a guide overlay: a translucent dark mask over the view with a circular hole around an
 * anchor view, a dashed ring around the hole, an arrow bitmap below the hole's left edge and a
 * star bitmap above it. setView derives the hole's centre and radius and triggers a redraw; until
 * then radius is 0 and nothing is drawn. Centre and radius survive state saving, and the bitmaps
 * are recycled on detach and decoded again on attach.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

import text.DensityUtil;

/**
 * 带箭头的引导背景+箭头图标
 */
public class GuideArrowsMarkView extends View {
    
    private PorterDuffXfermode porterDuffXfermode;
    private Paint mPaint;
    private PathEffect pathEffect;
    private int radius=0;
    private Bitmap starImg;
    private Bitmap arrowsImg;
    private int dp_1;
    private int dp_8;
    private int dp_23;
    private int centerX, centerY;
    private Rect tmpRect;

    
    public GuideArrowsMarkView(Context context) {
        this(context, null);
    }
    
    public GuideArrowsMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GuideArrowsMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        
    }
    
    
    private void init(){
        dp_1=DensityUtil.dip2px(getContext(), 1);
        dp_8=DensityUtil.dip2px(getContext(), 8);
        dp_23=DensityUtil.dip2px(getContext(), 23);
    
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // A clickable view consumes the touches it receives, so taps on the overlay do not pass to
        // views beneath.
        setClickable(true);
        setWillNotDraw(false);//设置不过滤此操作，使onDraw生效
        
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathEffect = new DashPathEffect(new float[]{10, 5}, 10);//虚线配置
        arrowsImg=BitmapFactory.decodeResource(getResources(), R.drawable.ic_shelf_guide_record_arrows);
        starImg=BitmapFactory.decodeResource(getResources(), R.drawable.ic_shelf_feature_guide_stars);
        tmpRect=new Rect();

    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under "superState" and unwrapped in onRestoreInstanceState
        // before being passed up.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("radius", radius);
        bundle.putInt("centerX", centerX);
        bundle.putInt("centerY", centerY);
        return bundle;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;
            this.radius = bundle.getInt("radius");
            this.centerX = bundle.getInt("centerX");
            this.centerY = bundle.getInt("centerY");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(radius==0){
            return;
        }
        
        // Mask and hole go on their own layer so the XOR combines only with the mask;
        // restoreToCount composites it before the ring and images draw normally.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        
        // 填充遮盖色
        mPaint.setColor(Color.parseColor("#80000000"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        
        // 取消遮盖色（形成一个挖孔的效果）
        mPaint.setColor(Color.WHITE);
        mPaint.setXfermode(porterDuffXfermode);
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(layerId);
        
        // 画虚线框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(pathEffect);
        mPaint.setStrokeWidth(dp_1);
        mPaint.setColor(Color.WHITE);
        // The ring sits 2dp (dp_1 shifted left once) outside the hole.
        canvas.drawCircle(centerX, centerY, radius + (dp_1<<1), mPaint);

        // draw arrows img
        int left=centerX-radius;
        int top=centerY+radius+(dp_1<<1);
        // The arrow box is 22dp wide and 23dp tall, ending at the hole's left edge and starting
        // 2dp below its bottom.
        tmpRect.set(left-dp_23+dp_1, top, left, top+dp_23);
        canvas.drawBitmap(arrowsImg, null, tmpRect, mPaint);

        // draw star img
        float startZoom = 4.5f;
        // The star spans 4.5 radii, from 2.5r left of centre to 2r right, with height scaled alike
        // to keep its aspect ratio: r 60 and a 300x100 bitmap give scale 0.9 and a 270x90 box.
        float startRatio = radius * startZoom / starImg.getWidth();
        float letfF=2.5f;
        tmpRect.set((int)(centerX-radius*letfF), centerY-radius-dp_8,  centerX + radius*2, (int) (centerY-radius-dp_8 + startRatio*starImg.getHeight()));
        canvas.drawBitmap(starImg, null, tmpRect, mPaint);
    }
    
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps recycled on detach are nulled there, so they are decoded again on reattach.
        if(arrowsImg==null){
            arrowsImg=BitmapFactory.decodeResource(getResources(), R.drawable.ic_shelf_guide_record_arrows);
        }
        if(starImg==null){
            starImg=BitmapFactory.decodeResource(getResources(), R.drawable.ic_shelf_feature_guide_stars);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(arrowsImg!=null&&!arrowsImg.isRecycled()){
            arrowsImg.recycle();
            arrowsImg=null;
        }
        if(starImg!=null&&!starImg.isRecycled()){
            starImg.recycle();
            starImg=null;
        }
    }

    public void setView(View anchorView){
        // Half the anchor's longer side plus 6dp: a 100x80 px anchor at 3x density gives 50 + 18 =
        // 68.
        radius=Math.max(anchorView.getWidth(), anchorView.getHeight())/2 + DensityUtil.dip2px(getContext(), 6);
        
        //记录
        Rect rect=new Rect();
        // The centre is in global coordinates, so it matches this view's drawing only when this
        // view's origin coincides with that global origin.
        anchorView.getGlobalVisibleRect(rect);
        centerX=rect.centerX();
        centerY=rect.centerY();

        postInvalidate();
    }
    
    public int getRadius() {
        return radius;
    }
    
    public int getBottomLine(){
        // The arrow ends at centerY + radius + 2dp + 23dp; this adds 5dp instead, landing 3dp
        // lower.
        return centerY+radius+dp_23+(dp_1<<2)+dp_1;
    }

}
