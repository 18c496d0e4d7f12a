/*
 * Binds one chapter row of a cartoon chapter list: a title TextView and a coin-flag ImageView.
 * onInitViews finds both views, and bindData fills them from both onBindItem and onRefreshView.
 * Each lifecycle method first builds an AspectJ JoinPoint from a static part set up when the class
 * loads, then passes it to TestReader's before advice. The title colour is set in three passes,
 * each overriding the one before: default, then locked, then read. The Book given to the
 * constructor feeds the VIP test and the local-file test.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.ah.BaseHolder;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import text.FileUtils3;

public class CartoonDirListHolder extends  BaseHolder{
	//各方法执行前交给TestReader切面的连接点
	private static JoinPoint.StaticPart jpInitViews = null;
	private static JoinPoint.StaticPart jpBindItem = null;
	private static JoinPoint.StaticPart jpBindData = null;
	private static JoinPoint.StaticPart jpGetColor = null;
	private static JoinPoint.StaticPart jpRecycleItem = null;
	private static JoinPoint.StaticPart jpRefreshView = null;
	private static JoinPoint.StaticPart jpDestroy = null;
	
	/**
	 * Book whose chapters are listed. If it is null the coin flag never shows, because the lock
	 * test needs a non-null book.
	 */
	private final Book2 book;
	private TextView tvChapterInfo;
	private ImageView ivMoneyFlag;

	static {
		// Runs once when the class is loaded, so every static part exists before any instance
		// method builds a JoinPoint from it.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// One Factory, tied to this class, creates every static part below. Each makeSJP call
		// pairs the method-execution kind with that method's signature.
		Factory factory = new Factory("CartoonDirListHolder.java", CartoonDirListHolder.class);
		jpInitViews = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.CartoonDirListHolder", "android.view.View",
				"view", "", "void"), 35);
		jpBindItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.CartoonDirListHolder", "", "", "", "void"), 41);
		jpBindData = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindData", "com.yq.holder.CartoonDirListHolder", "", "", "", "void"), 45);
		jpGetColor = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "getColor", "com.yq.holder.CartoonDirListHolder", "int", "colorId", "",
				"int"), 80);
		jpRecycleItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.CartoonDirListHolder", "", "", "", "void"),
				87);
		jpRefreshView = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.CartoonDirListHolder", "", "", "", "void"),
				91);
		jpDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.CartoonDirListHolder", "", "", "", "void"), 97);
	}

	public CartoonDirListHolder(View view, Context mContext,Book2 book) {
		super(view, mContext);
		this.book=book;
	}      

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
		TestReader.aspectOf().before(point);
		// Both views are looked up only here. bindData uses them without null checks, so it must
		// not run before onInitViews.
		tvChapterInfo=(TextView) find(R.id.item_cartoon_chapter_info_tv);
		ivMoneyFlag=(ImageView) find(R.id.item_cartoon_chapter_info_iv_money_flag);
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
		// Data that is not a ChapterInfo, including null data, returns before any view is changed.
		if(!(( getItem()).getData() instanceof ChapterInfo)){
			return;
		}
		ChapterInfo mChapterInfo=( (ChapterInfo) getItem().getData());
		
		tvChapterInfo.setText(mChapterInfo.getTitle());
		// Reset to the default colour and hide the flag first, so a row bound before does not keep
		// an earlier chapter's locked look.
		tvChapterInfo.setTextColor(getColor(R.color.col_353C46));
		
		ivMoneyFlag.setVisibility(View.GONE);
		OnlineChapterInfo onLineChapterInfo=mChapterInfo.getOnLineChapterInfo();
		// Only chapters with a coin price above zero can be flagged, and a global free state skips
		// the whole check.
		if(onLineChapterInfo!=null&&!UserInfo.hasGlobalFree()&&onLineChapterInfo.getCoin()>0){
		 	VipInfo vipInfo=UserManager.getVipInfo();
		 	boolean hasFreeForVip = false;
		 	// A VipInfo with free time above zero counts as VIP free access. A null VipInfo or
		 	// zero time leaves it false.
		 	if(vipInfo !=null && vipInfo.getVipFreeTime()>0){
		 		hasFreeForVip = true;
		 	}
			 	// vip 免费书籍
		 	if(!(this.book!=null&&this.book.isVip() && hasFreeForVip) && this.book!=null && !BookReadingActivityNew.isBought(onLineChapterInfo.getId())&&
					!FileUtils3.fileExist(PathUtil.getChapterFilePath(this.book.getBookID(), onLineChapterInfo.getId()))){
				// Reached only when the book is non-null and is not a VIP book read with VIP free
				// time, the chapter id is not bought, and no file exists at the chapter path built
				// from book id and chapter id. For example, an unbought, undownloaded 5-coin
				// chapter of a non-VIP book gets the flag and grey text.
				ivMoneyFlag.setVisibility(View.VISIBLE);
				tvChapterInfo.setTextColor(getColor(R.color.col_919191));
			}
		}
		
		
		// The read state is checked last, so its colour wins over both the default and the locked
		// colour. The cast assumes the item's state is a ChapterInfoStatus.
		if((((ChapterInfoStatus )( getItem().getState() )).isReaded() )){
			tvChapterInfo.setTextColor(getColor(R.color.col_529bff));
		}
	}                            

	private  int getColor(int colorId){
		// The colour id is boxed with Conversions.intObject because JoinPoint arguments are
		// objects.
		JoinPoint point = Factory.makeJP(jpGetColor, this, this, Conversions.intObject(colorId));
		TestReader.aspectOf().before(point);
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
		// A refresh re-runs the full binding, so purchase, download or read changes appear without
		// a new item.
		bindData();      
	}

	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(jpDestroy, this, this);
		TestReader.aspectOf().before(point);
	}
 
}
