/*
 * Shows one recommended book in a search-result grid cell: onInitViews looks up a cover image and
 * a title view, and onBindItem fills them from the item's BookItem data by calling bindText and
 * then bindImage. Every method first builds a JoinPoint from a static part prepared once in
 * initJoinPoints and passes it to the TestReader aspect's before advice, then does its own work. A
 * refresh rebinds only the title, and recycle and destroy do nothing beyond notifying the aspect.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;

import bookdetail.BookItem;
import app.net.CdnUrlUtil;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookSearchRecommendHolder extends BaseHolder {

	/**
	 * One static part per instrumented method, each null until initJoinPoints fills it.
	 */
	private static JoinPoint.StaticPart initViewsPoint = null;
	private static JoinPoint.StaticPart bindItemPoint = null;
	private static JoinPoint.StaticPart bindTextPoint = null;
	private static JoinPoint.StaticPart bindImagePoint = null;
	private static JoinPoint.StaticPart recycleItemPoint = null;
	private static JoinPoint.StaticPart refreshViewPoint = null;
	private static JoinPoint.StaticPart destroyPoint = null;

	static {
		// Runs once when the class is initialized, so every static part is set before any
		// constructor or instance method of this class can run.
		initJoinPoints();
	}

	// Join points handed to the TestReader aspect before each method runs.
	private static void initJoinPoints() {
		// Each makeMethodSig call lists modifier code, method name, declaring type, parameter
		// types, parameter names, exception types and return type, and makeSJP wraps it as a
		// method-execution static part.
		Factory factory = new Factory("BookSearchRecommendHolder.java", BookSearchRecommendHolder.class);
		initViewsPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookSearchRecommendHolder",
				"android.view.View", "view", "", "void"), 28);
		bindItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookSearchRecommendHolder", "", "", "", "void"),
				34);
		bindTextPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindText", "com.yq.holder.BookSearchRecommendHolder", "", "", "", "void"),
				39);
		bindImagePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindImage", "com.yq.holder.BookSearchRecommendHolder", "", "", "", "void"),
				46);
		recycleItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookSearchRecommendHolder", "", "", "",
				"void"), 58);
		refreshViewPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookSearchRecommendHolder", "", "", "",
				"void"), 62);
		destroyPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookSearchRecommendHolder", "", "", "", "void"),
				68);
	}

	@Override
	protected void onInitViews(View view) {
		// The view argument is carried in the join point's arguments, so the advice can see which
		// root view is being initialised.
		JoinPoint point = Factory.makeJP(initViewsPoint, this, this, view);
		TestReader.aspectOf().before(point);
		// Both views are looked up by id through find, and bindText and bindImage dereference them
		// without a null check, so binding relies on this having run first.
		icon = (ImageView) find(R.id.item_book_search_recommend_grid_icon);
		title = (TextView) find(R.id.item_book_search_recommend_grid_title);
	}
	
	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(bindItemPoint, this, this);
		TestReader.aspectOf().before(point);
		// Text first, then image; each helper checks the data type itself, so either can run
		// alone, as onRefreshView does with bindText.
		bindText();
		bindImage();
	}

	private void bindText(){
		JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
		TestReader.aspectOf().before(point);
		// Data that is not a BookItem, null included, fails the instanceof test and leaves the
		// title showing whatever it showed before.
		if(getItem().getData() instanceof BookItem){
			BookItem item = (BookItem)getItem().getData();
			title.setText(item.getTitle());
		}
	}
	
	private void bindImage(){
		JoinPoint point = Factory.makeJP(bindImagePoint, this, this);
		TestReader.aspectOf().before(point);
		if(getItem().getData() instanceof BookItem){
			BookItem item = (BookItem)getItem().getData();
			// An empty image string skips loading, so the icon keeps its earlier picture;
			// otherwise the string goes through CdnUrlUtil.appendUrlForCDN before being loaded
			// into the icon together with the item.
			if(StringUtils.isNotEmpty(item.getImg())){
				ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(item.getImg()), item, icon);
			}
		}
	}

	public BookSearchRecommendHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(recycleItemPoint, this, this);
		// Only the aspect is notified; the views keep their bound content.
		TestReader.aspectOf().before(point);
	}

	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(refreshViewPoint, this, this);
		TestReader.aspectOf().before(point);
		// Only the title is rebound on refresh; the cover image is not reloaded.
		bindText();
	}
	
	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(destroyPoint, this, this);
		TestReader.aspectOf().before(point);
	}
	
	private ImageView icon;
	private TextView title;
	
}
