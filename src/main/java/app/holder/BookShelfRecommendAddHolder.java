/*
 * Shows a recommended book on the shelf with cover, title, author, a tag row and a try-read
 * button, all bound from Book2 data. onInitViews looks the views up and makes this holder the
 * button's listener; onBindItem runs bindText and then bindImage, while onRefreshView reruns only
 * bindText. bindText decides which parts of the tag row are visible from the book's first tag and
 * category name, and onClick forwards try-read clicks through the item's dispatchClick. Each
 * method first hands a JoinPoint built from a static part prepared in initJoinPoints to the
 * TestReader aspect's before advice.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BookShelfRecommendAddHolder extends BaseHolder implements View.OnClickListener {

	/**
	 * One static part per instrumented method, each null until initJoinPoints fills it.
	 */
	private static JoinPoint.StaticPart initViewsPoint = null;
	private static JoinPoint.StaticPart bindItemPoint = null;
	private static JoinPoint.StaticPart bindTextPoint = null;
	private static JoinPoint.StaticPart bindImagePoint = null;
	private static JoinPoint.StaticPart clickPoint = null;
	private static JoinPoint.StaticPart recycleItemPoint = null;
	private static JoinPoint.StaticPart refreshViewPoint = null;
	private static JoinPoint.StaticPart destroyPoint = null;

	static {
		// Runs once at class initialization, before any constructor or method of this class.
		initJoinPoints();
	}

	// Join points handed to the TestReader aspect before each method runs.
	private static void initJoinPoints() {
		Factory factory = new Factory("BookShelfRecommendAddHolder.java", BookShelfRecommendAddHolder.class);
		initViewsPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookShelfRecommendAddHolder",
				"android.view.View", "view", "", "void"), 35);
		bindItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "",
				"void"), 48);
		bindTextPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindText", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "", "void"),
				53);
		bindImagePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindImage", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "", "void"),
				85);
		clickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.yq.holder.BookShelfRecommendAddHolder", "android.view.View",
				"v", "", "void"), 94);
		recycleItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "",
				"void"), 102);
		refreshViewPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "",
				"void"), 106);
		destroyPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookShelfRecommendAddHolder", "", "", "", "void"),
				112);
	}

	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(initViewsPoint, this, this, view);
		TestReader.aspectOf().before(point);
		// All eight views are looked up by id once here; bindText, bindImage and onClick use them
		// without null checks, so this must run before any bind or click.
		cover = (ImageView) find(R.id.item_bfr_book_icon);
		bookTitle = (TextView) find(R.id.item_bfr_book_name);
		bookAuthor = (TextView) find(R.id.item_bfr_book_title);
		tagLayout=(LinearLayout) find(R.id.item_bfr_tv_tag_layout);
		firstTag = (TextView) find(R.id.item_bf_recommend_tv_tag_first);
		categoryOne = (TextView) find(R.id.item_bfr_tv_category_name_one);
		categoryTwo = (TextView) find(R.id.item_bfr_tv_category_name_two);
		readTryButton = (TextView) find(R.id.item_bfr_tv_read_try);
		
		// Only the try-read button gets a listener, and onClick compares the clicked view against
		// it by identity.
		readTryButton.setOnClickListener(this);
	}
	
	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(bindItemPoint, this, this);
		TestReader.aspectOf().before(point);
		// Text first, then cover; each helper checks the data type on its own.
		bindText();
		bindImage();
	}

	private void bindText(){
		JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
		TestReader.aspectOf().before(point);
		// Data that is not a Book2, null included, leaves every view unchanged.
		if(getItem().getData() instanceof Book2){
			Book2 book = (Book2)getItem().getData();
			bookTitle.setText(book.getBookTitle());
			bookAuthor.setText(book.getBookAuthor());
			String tag = book.getFirstTagFromTags();
			String category=book.getCategoryName();
			// The row is made visible first so a holder that hid it for an earlier book shows it
			// again. Examples: tag and category both empty hide the row and leave its children
			// untouched; tag "A" with empty category shows firstTag with "A" and hides both
			// category views; empty tag with category "B" hides firstTag and shows categoryOne
			// with "B".
			tagLayout.setVisibility(View.VISIBLE);
			// Neither tag nor category available
			if(StringUtils.isEmpty(tag)&&StringUtils.isEmpty(category)){
				tagLayout.setVisibility(View.GONE);
			}else{
				// Tag
				if(StringUtils.isNotEmpty(tag)){
					// Visibility is set on both branches, so a tag shown for an earlier book is
					// hidden again when this one has none.
					firstTag.setVisibility(View.VISIBLE);
					firstTag.setText(tag);
				}else{
					firstTag.setVisibility(View.GONE);
				}
				// Category
				if(StringUtils.isNotEmpty(category)){
					categoryOne.setVisibility(View.VISIBLE);
					categoryOne.setText(category);
				}else{
					// An empty category hides both category views; categoryTwo is only ever hidden
					// in this class.
					categoryOne.setVisibility(View.GONE);
					categoryTwo.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void bindImage(){
		JoinPoint point = Factory.makeJP(bindImagePoint, this, this);
		TestReader.aspectOf().before(point);
		if(getItem().getData() instanceof Book2){
			Book2 book = (Book2)getItem().getData();
			// The cover URL goes through CdnUrlUtil.appendUrlForCDN with no emptiness check, and
			// the result is passed twice along with ic_book_default as a default drawable.
			String imgUrl = CdnUrlUtil.appendUrlForCDN(book.getBookCoverURL());
			ImageLoaderUtil.loadImage(imgUrl, imgUrl, cover, R.drawable.ic_book_default);
		}
	}
	
	@Override
	public void onClick(View v) {
		JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
		TestReader.aspectOf().before(point);
		// Try-read button
		if(v==readTryButton){
			// The click is passed on with posIndex, a field not declared in this class; clicks
			// from other views are ignored.
			getItem().dispatchClick(v, posIndex);
		}
	}
	
	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(recycleItemPoint, this, this);
		// Only the aspect is notified; nothing is cleared.
		TestReader.aspectOf().before(point);
	}

	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(refreshViewPoint, this, this);
		TestReader.aspectOf().before(point);
		// Refresh rebinds only the text and tag row; the cover is not reloaded.
		bindText();
	}
	
	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(destroyPoint, this, this);
		TestReader.aspectOf().before(point);
	}

	public BookShelfRecommendAddHolder(View view, Context context) {
		super(view, context);
	}
	
	private ImageView cover;
	private TextView bookTitle;
	private TextView bookAuthor;
	private LinearLayout tagLayout;
	private TextView firstTag;
	private TextView categoryOne;
	private TextView categoryTwo;
	private TextView readTryButton;
	
}
