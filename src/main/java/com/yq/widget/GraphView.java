/*
 * Draws a line chart: pale stripes on alternate columns, horizontal grid lines from the y list,
 * vertical grid lines with labels from the x list, and a polyline through points given as "x,y"
 * strings. Row and column spacing come from the view size and label sizes in onSizeChanged and
 * stay cached behind isMeasure until a setter replaces the lists. onDraw paints stripes,
 * horizontal lines, vertical lines with labels, then the polyline, all with one shared Paint, and
 * draws nothing while any list is null or empty.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

import java.util.List;

import text.DensityUtil;

public class GraphView extends View {

	private static final String TAG=GraphView.class.getSimpleName();
	/**
	 * mPaint is reused by every pass, so each pass sets its own color and width; drawRect resets
	 * the style to FILL because drawPointPath leaves it at STROKE.
	 */
	private Paint mPaint, mTextPaint;

	Path pointPath;
	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.GraphView);
		// The default fields are declared below, but field initializers run before this
		// constructor body, so the fallbacks already hold their values here.
		shaftXColor=a.getColor(R.styleable.GraphView_shaft_x_color, defaultShaftColor);
		shaftYColor=a.getColor(R.styleable.GraphView_shaft_y_color, defaultShaftColor);
		shaftXStrokeWidth=a.getDimension(R.styleable.GraphView_shaft_x_stroke_width, defaultStrokeWid);
		shaftYStrokeWidth=a.getDimension(R.styleable.GraphView_shaft_y_stroke_width, defaultStrokeWid);
		a.recycle();
		initValue();
	}



	public GraphView(Context context) {
		this(context, null);
	}

	private void initValue() {
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		CornerPathEffect cornerPathEffect=new CornerPathEffect(DensityUtil.dip2px(getContext(), 4));
		mPaint.setPathEffect(cornerPathEffect);

		mTextPaint=new Paint();
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStrokeWidth(shaftXStrokeWidth);
		mTextPaint.setColor(Color.parseColor("#dddddd"));
		mTextPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
		
		pointPath=new Path();
	}

	private int defaultShaftColor=Color.parseColor("#b9d7ff");

	private int shaftXColor;
	private int shaftYColor;
	private float shaftXStrokeWidth;

	private float shaftYStrokeWidth;

	private float defaultStrokeWid=10;

	private List<String> xValue=null;
	private List<String> yValue=null;
	private List<String> pointData=null;

	float tvHeight=0;
	float tvWidth=0;

	float rowSpacing;
	float columnSpacing;

	/**
	 * True once spacing is computed for the current lists; every setter except setPoint clears it.
	 */
	boolean isMeasure=false;
	float lastXLineStrokeWidth=2;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(xValue==null||xValue.size()==0||yValue==null||yValue.size()==0){
			return;
		}
		if(isMeasure){
			return;
		}
		// Spacing is computed once per data set, on the first size change or draw that sees data.
		// A later resize keeps the old values.
		isMeasure=true;
		if(!TextUtils.isEmpty(xValue.get(0))){
			tvHeight=getTextHeight();
		}

		// Rows split the height above the label band: height 400, band 20 and 5 y entries give
		// (400 - 20) / 4 = 95. Each list needs at least two entries for a non-zero divisor.
		rowSpacing=(getHeight() - tvHeight) / (yValue.size()-1);

		if(!TextUtils.isEmpty(yValue.get(0))){
			// The widest x label becomes the left margin where horizontal lines start and vertical
			// lines are offset.
			tvWidth=getXTvWidthMax();
		}

		columnSpacing=(getWidth() - tvWidth) / (xValue.size()-1);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(xValue==null||xValue.size()==0||yValue==null||yValue.size()==0||pointData==null||pointData.size()==0){
			return;
		}
		if(!isMeasure){
			// Covers a view already sized before data arrived, when onSizeChanged returned early.
			onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		}
		drawRect(canvas);
		drawAllXLine(canvas, rowSpacing);
		drawAllYLine(canvas, columnSpacing);
		drawPointPath(canvas);
	}

	private void drawPointPath(Canvas canvas) {
		pointPath.reset();
		mPaint.setColor(getContext().getResources().getColor(R.color.col_529bff));
		mPaint.setStrokeWidth(6);
		mPaint.setStyle(Paint.Style.STROKE);

		float width=canvas.getWidth()-tvWidth;
		float bottomLine=rowSpacing*(yValue.size()-1);
		String[] fistPoint=pointData.get(pointData.size()-1).split(",");
		// The path starts at the left edge at the height of the last point, then runs through
		// every point in list order.
		float firstY=bottomLine-rowSpacing*2*Float.parseFloat(fistPoint[1]);

		// Heights at or below 12px above the bottom line are clamped to it; a height of exactly 0
		// moves down 6px, matching the stroke width.
		float tmpY=bottomLine-12;
		if(firstY>=tmpY){
			firstY=tmpY;
		}else if(firstY==0){
			firstY+=6;
		}
		pointPath.moveTo(0, firstY);
		for (int i=0;i<pointData.size();i++) {
			String[] point=pointData.get(i).split(",");
			// x is a fraction of 16 across the plot width: width 320 and x 8 give 160.
			float x=width*Float.parseFloat(point[0])/16;
			// Each y unit spans two rows up from the bottom line: rowSpacing 95 and bottomLine 380
			// make y 1 land at 380 - 190 = 190.
			float y=bottomLine-rowSpacing*2*Float.parseFloat(point[1]);
			if(y>=tmpY){
				y=tmpY;
			}else if(y==0){
				y+=6;
			}
			pointPath.lineTo(x, y);
		}

		canvas.drawPath(pointPath, mPaint);
		pointPath.close();
	}

	private void drawAllXLine(Canvas canvas, float spacing) {
		mPaint.setColor(shaftXColor);
		mPaint.setStrokeWidth(shaftXStrokeWidth);
		for (int i=0;i<yValue.size();i++) {
			// Index 0 would lie on the top edge, so no line is drawn there.
			if(i==0){
				continue;
			}
			float index=spacing*i;
			if(i==yValue.size()-1){
				mPaint.setColor(Color.parseColor("#e4ecf8"));
				mPaint.setStrokeWidth(lastXLineStrokeWidth);
				// The last line moves up by its own stroke width so it stays above the label band.
				index-=lastXLineStrokeWidth;
			}
			canvas.drawLine(tvWidth, index, getWidth(), index, mPaint);
		}
	}

	private void drawAllYLine(Canvas canvas, float spacing) {
		mPaint.setColor(shaftYColor);
		mPaint.setStrokeWidth(shaftYStrokeWidth);
		float maxWidth=getXTvWidthMax();
		for (int i=0;i<xValue.size();i++) {
			float x=spacing*i;
			// Middle labels centre on their line by the widest label's width; the first starts at
			// its line and the last ends at its line so neither runs off the view. Labels are
			// drawn only for even indices.
			float tvX=x-maxWidth/2;
			if(i==0){
				x+=shaftYStrokeWidth;
				tvX=tvWidth+x;
			}else if(i==xValue.size()-1){
				x-=shaftYStrokeWidth;
				tvX=x-maxWidth;
			}
			canvas.drawLine(x+tvWidth, 0, x+tvWidth, getHeight()-tvHeight, mPaint);
			if(i%2!=0){
				continue;
			}
			canvas.drawText(xValue.get(i), tvX, getHeight(), mTextPaint);
		}
	}
	private void drawRect(Canvas canvas) {
		mPaint.setColor(Color.parseColor("#f9fbff"));
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		for (int i=0;i<xValue.size();i++) {
			if(i%2!=0){
				continue;
			}
			float x=columnSpacing*i;
			if(i==0){
				x+=shaftYStrokeWidth+1;
			}
			float numX=columnSpacing*(i+1);
			// Stripes stop 1px above the last horizontal line, which sits lastXLineStrokeWidth
			// above the label band.
			float bottom=getHeight()-tvHeight-lastXLineStrokeWidth-1;
			canvas.drawRect(new RectF(x, 0, numX, bottom), mPaint);
		}
	}
	public void setPoint(List<String> data) {
		this.pointData=data;
		// Only setPoint requests a redraw; the other setters store the lists and clear isMeasure
		// so the next draw recomputes spacing.
		postInvalidate();
	}
	public void setxValue(List<String> xValue) {
		this.xValue=xValue;
		isMeasure=false;
	}
	public void setyValue(List<String> yValue) {
		this.yValue=yValue;
		isMeasure=false;
	}
	public void setData(List<String> xValue, List<String> yValue, List<String> pointData) {
		this.xValue=xValue;
		this.yValue=yValue;
		this.pointData=pointData;
		isMeasure=false;
	}
	private float getTextWidth(String str){
		return mTextPaint.measureText(str, 0, str.length());
	}
	public float getTextHeight(){
		Paint.FontMetrics fm=mTextPaint.getFontMetrics();
		return fm.descent - fm.ascent;
	}
	private float getXTvWidthMax(){
		float maxWidth=0;
		for (int i=0;i<xValue.size();i++) {
			String val=xValue.get(i);
			float xTvWidth=mTextPaint.measureText(val, 0, val.length());
			maxWidth=Math.max(maxWidth, xTvWidth);
		}
		return maxWidth;
	}
}
