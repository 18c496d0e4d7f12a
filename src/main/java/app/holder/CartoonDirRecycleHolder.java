/*
 * Binds one chapter row of a cartoon chapter list shown in a recycler: a title and a coin flag,
 * with the row height fixed by a value given at construction. Every lifecycle method first passes
 * an AspectJ JoinPoint, built from the class's static parts, to TestReader's before advice.
 * onInitViews finds the views and sets the row's layout params. bindData, called from both
 * onBindItem and onRefreshView, applies the default, locked and read colours in that order. Here
 * the lock decision depends only on price, the global free state, purchase state and a local
 * chapter file for the stored book id.
 */
package app.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.holder.BaseHolder2;
import com.pelvivik.core.ChapterInfo;
import com.app.model.UserInfo;
import com.app.util.PathUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import text.FileUtils3;

public class CartoonDirRecycleHolder extends BaseHolder2{
	//各方法执行前交给TestReader切面的连接点
	private static JoinPoint.StaticPart jpInitViews = null;
	private static JoinPoint.StaticPart jpBindItem = null;
	private static JoinPoint.StaticPart jpBindData = null;
	private static JoinPoint.StaticPart jpGetColor = null;
	private static JoinPoint.StaticPart jpRecycleItem = null;
	private static JoinPoint.StaticPart jpRefreshView = null;
	private static JoinPoint.StaticPart jpDestroy = null;
	
	/**
	 * Book id used to build each chapter's local file path. A chapter whose file exists there is
	 * not flagged.
	 */
	private final String bookId;
	private TextView tvChapterInfo;
	private ImageView ivMoneyFlag;
	/**
	 * Used as the height, not the width, of the row's LinearLayout params in onInitViews.
	 */
	private int width;

	static {
		// Sets up the static parts once when the class loads, before any constructor or lifecycle
		// method needs them.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CartoonDirRecycleHolder.java", CartoonDirRecycleHolder.class);
		jpInitViews = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.CartoonDirRecycleHolder", "android.view.View",
				"view", "", "void"), 36);
		jpBindItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.CartoonDirRecycleHolder", "", "", "", "void"),
				45);
		jpBindData = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindData", "com.yq.holder.CartoonDirRecycleHolder", "", "", "", "void"), 49);
		jpGetColor = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "getColor", "com.yq.holder.CartoonDirRecycleHolder", "int", "colorId", "",
				"int"), 77);
		jpRecycleItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.CartoonDirRecycleHolder", "", "", "", "void"),
				83);
		jpRefreshView = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.CartoonDirRecycleHolder", "", "", "", "void"),
				87);
		jpDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.CartoonDirRecycleHolder", "", "", "", "void"),
				93);
	}

	public CartoonDirRecycleHolder(View view, Context mContext,int width,String bookId) {
		super(view, mContext);
		this.width=width;
		this.bookId=bookId;
	}      

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
		TestReader.aspectOf().before(point);
		tvChapterInfo=(TextView) find(R.id.item_cartoon_chapter_info_tv);
		ivMoneyFlag=(ImageView) find(R.id.item_cartoon_chapter_info_iv_money_flag);
		
		// The width argument becomes the row height, with a MATCH_PARENT width. For example, width
		// 120 gives a full-width row 120 pixels tall.
		LinearLayout.LayoutParams  layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
		// Centres the row vertically inside its LinearLayout parent.
		layoutParams.gravity=Gravity.CENTER_VERTICAL;
		view.setLayoutParams(layoutParams);
	}                 

	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(jpBindItem, this, this);
		TestReader.aspectOf().before(point);
		bindData();
	}         
	
	private void bindData() { 
		JoinPoint point = Factory.makeJP(jpBindData, this, this);
		TestReader.aspectOf().before(point);
		// The data is read once for the type test. Null or non-ChapterInfo data returns before any
		// view is touched.
		final Object obj=getItem().getData();
		if(!(obj instanceof ChapterInfo)){
			return;
		}
		ChapterInfo mChapterInfo=( (ChapterInfo) getItem().getData());
		
		tvChapterInfo.setText(mChapterInfo.getTitle());
		 // Default colour and hidden flag come first, so a reused row drops any earlier locked
		 // state.
		 tvChapterInfo.setTextColor(getColor(R.color.col_353C46));
		
		ivMoneyFlag.setVisibility(View.GONE);
		com.app.model.OnlineChapterInfo onLineChapterInfo=mChapterInfo.getOnLineChapterInfo();
		// Only chapters priced above zero coins, outside a global free state, go on to the
		// purchase and file checks.
		if(onLineChapterInfo!=null&&!UserInfo.hasGlobalFree()&&onLineChapterInfo.getCoin()>0){
				// Both the purchase state and the file path are computed for every priced chapter,
				// even when the purchase alone would decide.
				boolean bought=BookReadingActivityNew.isBought(onLineChapterInfo.getId());
				String chapterPath=PathUtil.getChapterFilePath(this.bookId, onLineChapterInfo.getId());
				if(!bought&&
						!FileUtils3.fileExist(chapterPath)){
					// For example, an unbought 3-coin chapter with no file at the path built from
					// bookId and its id gets the flag and grey text. Buying or downloading it
					// clears both on the next bind.
					ivMoneyFlag.setVisibility(View.VISIBLE);
					tvChapterInfo.setTextColor(getColor(R.color.col_919191));
			}
		}
		
		 
		// Read state is tested last, so its colour overrides both earlier colours. The cast
		// assumes the state is a ChapterInfoStatus.
		if((((ChapterInfoStatus )( getItem().getState() )).isReaded() )){
			tvChapterInfo.setTextColor(getColor(R.color.col_529bff));
		} 
	}                            

	private  int getColor(int colorId){
		JoinPoint point = Factory.makeJP(jpGetColor, this, this, Conversions.intObject(colorId));
		TestReader.aspectOf().before(point);
		// Resources.getColor(int) resolves the colour without a theme.
		return getMyContext().getResources().getColor(colorId);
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
		// A refresh repeats the whole binding, so lock and read changes show on the same item.
		bindData();      
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(jpDestroy, this, this);
		TestReader.aspectOf().before(point);
	}
 
}
