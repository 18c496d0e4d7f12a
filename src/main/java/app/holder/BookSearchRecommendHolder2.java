/*
 * Shows a recommended book in a grid cell that can also carry a receive button, binding title and
 * cover from BookItem data and forwarding button clicks to the item's state listener. The
 * constructor stores receiveState, and onInitViews reads it once to show or hide the button and
 * registers this holder as the button's click listener. onBindItem calls bindText then bindImage,
 * and onRefreshView reruns the whole bind. Each method first hands a JoinPoint built from a static
 * part prepared in initJoinPoints to the TestReader aspect's before advice.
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

public class BookSearchRecommendHolder2 extends BaseHolder implements View.OnClickListener {

	/**
	 * One static part per instrumented method, filled once by initJoinPoints.
	 */
	private static JoinPoint.StaticPart initViewsPoint = null;
	private static JoinPoint.StaticPart clickPoint = null;
	private static JoinPoint.StaticPart bindItemPoint = null;
	private static JoinPoint.StaticPart bindTextPoint = null;
	private static JoinPoint.StaticPart bindImagePoint = null;
	private static JoinPoint.StaticPart recycleItemPoint = null;
	private static JoinPoint.StaticPart refreshViewPoint = null;
	private static JoinPoint.StaticPart destroyPoint = null;

	static {
		// Runs at class initialization, so the static parts exist before any holder is
		// constructed.
		initJoinPoints();
	}

	// Join points handed to the TestReader aspect before each method runs.
	private static void initJoinPoints() {
		Factory factory = new Factory("BookSearchRecommendHolder2.java", BookSearchRecommendHolder2.class);
		initViewsPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookSearchRecommendHolder2",
				"android.view.View", "view", "", "void"), 32);
		clickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.yq.holder.BookSearchRecommendHolder2", "android.view.View",
				"v", "", "void"), 45);
		bindItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookSearchRecommendHolder2", "", "", "", "void"),
				52);
		bindTextPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindText", "com.yq.holder.BookSearchRecommendHolder2", "", "", "", "void"),
				57);
		bindImagePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "bindImage", "com.yq.holder.BookSearchRecommendHolder2", "", "", "", "void"),
				64);
		recycleItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookSearchRecommendHolder2", "", "", "",
				"void"), 76);
		refreshViewPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookSearchRecommendHolder2", "", "", "",
				"void"), 80);
		destroyPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookSearchRecommendHolder2", "", "", "", "void"),
				86);
	}

	@Override
	protected void onInitViews(View view) {
		// The view argument is included in the join point so the advice receives it.
		JoinPoint point = Factory.makeJP(initViewsPoint, this, this, view);
		TestReader.aspectOf().before(point);
		icon = (ImageView) find(R.id.item_book_search_recommend_grid_icon2);
		title = (TextView) find(R.id.item_book_search_recommend_grid_title2);
		receiveButton = (TextView) find(R.id.item_book_search_recommend_grid_receive);
		// The holder listens to its own button, and onClick tells the button apart from other
		// views by identity.
		receiveButton.setOnClickListener(this);
		// Visibility is decided only here; no other method in this class touches it, so later
		// binds and refreshes do not re-evaluate receiveState.
		if (receiveState == 1) {
			receiveButton.setVisibility(View.VISIBLE);
		} else {
			receiveButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
		TestReader.aspectOf().before(point);
		// A click reaches the listener only when it came from receiveButton and the item has a
		// state listener; any other click is dropped. The listener gets the item, the clicked view
		// and the value of getPosIndex.
		if (v == receiveButton && getItem().getStateListener() != null) {
			getItem().getStateListener().onStateChanged(getItem(), v, getPosIndex());
		}
	}
	
	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(bindItemPoint, this, this);
		TestReader.aspectOf().before(point);
		// Text first, then image; both helpers check the data type on their own.
		bindText();
		bindImage();
	}

	private void bindText(){
		JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
		TestReader.aspectOf().before(point);
		// Data that is not a BookItem, null included, leaves the title unchanged.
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
			// An empty image string skips loading and the icon keeps its earlier picture;
			// otherwise the string is passed through CdnUrlUtil.appendUrlForCDN and loaded with
			// the item into the icon.
			if(StringUtils.isNotEmpty(item.getImg())){
				ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(item.getImg()), item, icon);
			}
		}
	}

	public BookSearchRecommendHolder2(View view, Context context, int receiveState) {
		super(view, context);
		// receiveState is assigned after super(view, context) returns, and it is the value
		// onInitViews reads when choosing the button's visibility.
		this.receiveState=receiveState;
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
		// Refreshing reruns the full bind, so one refresh makes the aspect see four before calls
		// in order: refresh, onBindItem, bindText, bindImage.
		onBindItem();
	}
	
	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(destroyPoint, this, this);
		TestReader.aspectOf().before(point);
	}
	
	private ImageView icon;
	private TextView title;
	private TextView receiveButton;
	private int receiveState; // 1 shows the receive button, any other value hides it

}
