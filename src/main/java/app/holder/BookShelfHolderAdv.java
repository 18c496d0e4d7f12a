/*
 * Fills a shelf advertisement cell from BSRecommendInfo data: a title text, an image and a flag
 * view. Binding hides the flag, falls back to a fixed title when the info's title is empty, and
 * sets a bundled placeholder drawable when there is no image URL, otherwise loading the
 * CDN-adjusted URL. Each overridden method first builds a JoinPoint from a static part prepared in
 * initJoinPoints and hands it to the TestReader aspect's before advice.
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

import app.net.CdnUrlUtil;
import app.resp2.BSRecommendInfo;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shelf ad cell: its views are looked up in onInitViews and the BSRecommendInfo is bound in
 * onBindItem.
 */
public class BookShelfHolderAdv extends BaseHolder {

	/**
	 * Static parts filled once by initJoinPoints at class initialization.
	 */
	private static JoinPoint.StaticPart initViewsPoint = null;
	private static JoinPoint.StaticPart bindItemPoint = null;
	private static JoinPoint.StaticPart recycleItemPoint = null;
	private static JoinPoint.StaticPart refreshViewPoint = null;
	private static JoinPoint.StaticPart destroyPoint = null;
	private static JoinPoint.StaticPart resetViewsPoint = null;

	static {
		// Runs before any instance exists, so the static parts are ready for the first method
		// call.
		initJoinPoints();
	}

	// Join points handed to the TestReader aspect before each method runs.
	private static void initJoinPoints() {
		Factory factory = new Factory("BookShelfHolderAdv.java", BookShelfHolderAdv.class);
		initViewsPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.BookShelfHolderAdv", "android.view.View",
				"view", "", "void"), 26);
		bindItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.BookShelfHolderAdv", "", "", "", "void"), 33);
		recycleItemPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.BookShelfHolderAdv", "", "", "", "void"), 52);
		refreshViewPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.BookShelfHolderAdv", "", "", "", "void"), 56);
		destroyPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.BookShelfHolderAdv", "", "", "", "void"), 60);
		resetViewsPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "resetViews", "com.yq.holder.BookShelfHolderAdv", "", "", "", "void"), 65);
	}

	public BookShelfHolderAdv(View convertView, Context context) {
		super(convertView, context);
	}
	
	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(initViewsPoint, this, this, view);
		TestReader.aspectOf().before(point);
		title = (TextView) find(R.id.item_bs_adv_title);
		advImage = (ImageView) find(R.id.item_bs_adv_yy_img);
		// flagView is held as a plain View because only its visibility is ever changed.
		flagView = find(R.id.item_bs_adv_flag);
	}
	
	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(bindItemPoint, this, this);
		TestReader.aspectOf().before(point);
		Object result = getItem().getData();
		// Data of any other type, or null, leaves all three views as they were.
		if(result instanceof BSRecommendInfo){
			final BSRecommendInfo info = (BSRecommendInfo)result;
			// INVISIBLE rather than GONE keeps the flag's space in the layout; it is reset on
			// every bind.
			flagView.setVisibility(View.INVISIBLE);
			String str = info.getTitle();
			// A title that StringUtils.isEmpty reports as empty is replaced by a fixed literal, so
			// the cell never shows a blank title for ad data.
			title.setText(StringUtils.isEmpty(str) ? "\u4eca\u65e5\u514d\u8d39" : str);
			
			String imgUrl = info.getImageUrl();
			// With no image URL the placeholder drawable replaces whatever the image showed
			// before; otherwise the URL goes through CdnUrlUtil.appendUrlForCDN before loading.
			if(StringUtils.isEmpty(imgUrl)){
				advImage.setImageResource(R.drawable.bs_zhan_wei_free);
			}else{
				ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(imgUrl), advImage);
			}
		}
	}
	
	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(recycleItemPoint, this, this);
		// Only the aspect is notified; the views keep their content.
		TestReader.aspectOf().before(point);
	}
	
	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(refreshViewPoint, this, this);
		// Refresh does not rebind anything here, unlike the book holders.
		TestReader.aspectOf().before(point);
	}

	/** Title **/
	private TextView title;
	/** Ad image **/
	private ImageView advImage;
	/** Ad flag **/
	private View flagView;
	
}
