/*
 * Holds a row with no views to find and no data to bind. Each of its five lifecycle methods only
 * builds an AspectJ JoinPoint from the matching static part and passes it to TestReader's before
 * advice. The row therefore shows its layout exactly as given.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChapterDiscussEmptyHolder extends BaseHolder {
	//各方法执行前交给TestReader切面的连接点
	private static JoinPoint.StaticPart jpInitViews = null;
	private static JoinPoint.StaticPart jpBindItem = null;
	private static JoinPoint.StaticPart jpRecycleItem = null;
	private static JoinPoint.StaticPart jpRefreshView = null;
	private static JoinPoint.StaticPart jpDestroy = null;

	static {
		// Fills the five static parts once when the class loads. makeJP in each method reads them,
		// so they must be set before any instance is used.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Each static part pairs the method-execution kind with that method's signature, all built
		// by one Factory tied to this class.
		Factory factory = new Factory("ChapterDiscussEmptyHolder.java", ChapterDiscussEmptyHolder.class);
		jpInitViews = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.ChapterDiscussEmptyHolder",
				"android.view.View", "view", "", "void"), 21);
		jpBindItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.ChapterDiscussEmptyHolder", "", "", "", "void"),
				26);
		jpRecycleItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.ChapterDiscussEmptyHolder", "", "", "",
				"void"), 31);
		jpRefreshView = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.ChapterDiscussEmptyHolder", "", "", "",
				"void"), 36);
		jpDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.ChapterDiscussEmptyHolder", "", "", "", "void"),
				41);
	}

	public ChapterDiscussEmptyHolder(View view, Context mContext) {
		super(view, mContext);
	}

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
		// No view lookup follows, so no view field exists for later methods to use.
		TestReader.aspectOf().before(point);
	}   

	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(jpBindItem, this, this);
		// Binding reads no item data, so every item shown with this holder looks the same.
		TestReader.aspectOf().before(point);
	}       

	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(jpRecycleItem, this, this);
		TestReader.aspectOf().before(point);
	}
	
	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(jpRefreshView, this, this);
		TestReader.aspectOf().before(point);
	}
	
	@Override
	protected void onDestroy() { 
		JoinPoint point = Factory.makeJP(jpDestroy, this, this);
		TestReader.aspectOf().before(point);
	}

 
}
