/*
 * Shows one recommended book as a cover image and a title taken from a BookItem. onInitViews finds
 * the two views, and onBindItem fills them. With no image URL it shows a default drawable;
 * otherwise it loads the URL through the CDN helper. Every lifecycle method first hands an AspectJ
 * JoinPoint to TestReader's before advice. Recycle, refresh and destroy do nothing else, so a
 * refresh leaves the row as it was last bound.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.StringUtils;

public class CartoonRecommendHolder extends BaseHolder2 {
	//各方法执行前交给TestReader切面的连接点
	private static JoinPoint.StaticPart jpInitViews = null;
	private static JoinPoint.StaticPart jpBindItem = null;
	private static JoinPoint.StaticPart jpRecycleItem = null;
	private static JoinPoint.StaticPart jpRefreshView = null;
	private static JoinPoint.StaticPart jpDestroy = null;
	
	private ImageView ivImage;
	private TextView tvText;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CartoonRecommendHolder.java", CartoonRecommendHolder.class);
		jpInitViews = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViews", "com.yq.holder.CartoonRecommendHolder", "android.view.View",
				"view", "", "void"), 31);
		jpBindItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onBindItem", "com.yq.holder.CartoonRecommendHolder", "", "", "", "void"),
				37);
		jpRecycleItem = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.CartoonRecommendHolder", "", "", "", "void"),
				61);
		jpRefreshView = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.CartoonRecommendHolder", "", "", "", "void"),
				66);
		jpDestroy = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.yq.holder.CartoonRecommendHolder", "", "", "", "void"), 71);
	}

	public CartoonRecommendHolder(View view, Context mContext) {
		super(view, mContext);
	}                     
	@Override
	protected void onInitViews(View view) {
		JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
		TestReader.aspectOf().before(point);
		ivImage=(ImageView) find(R.id.item_cartoon_recommend_recycler_img);
		tvText=(TextView) find(R.id.item_cartoon_recommend_recycler_text);
		
	}
	
	@Override
	protected void onBindItem() {
		JoinPoint point = Factory.makeJP(jpBindItem, this, this);
		TestReader.aspectOf().before(point);
		// A missing item, or data that is not a BookItem, leaves both views as they were.
		if ( (( getItem()) == null)) {
			return;
		}     
		
		BookItem bookItem;
		
		{
			Object obj = getItem().getData();
			if (!(obj instanceof BookItem)) {
				return;
			}
			bookItem = (BookItem) obj;
		}      
		
		// The title is set before the image step, so it shows even when the image load fails.
		tvText.setText(bookItem.getTitle());
		
		final String url=bookItem.getImg();
		
		// An empty URL shows the bundled default cover and skips loading entirely.
		if(StringUtils.isEmpty(url)){
			ivImage.setImageResource(R.drawable.ic_book_default); 
			 return;
		}
		
		try {
			// The URL passes through CdnUrlUtil before loading, and the BookItem goes along with
			// the view. Any exception from either call is printed and only the image is affected.
			ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(url), bookItem, ivImage); 
		} catch (Exception e) {   
			e.printStackTrace();
		} 
	}     
	
	@Override
	protected void onRecycleItem() {
		JoinPoint point = Factory.makeJP(jpRecycleItem, this, this);
		TestReader.aspectOf().before(point);
	}       
	@Override
	protected void onRefreshView() {
		JoinPoint point = Factory.makeJP(jpRefreshView, this, this);
		// Refresh does not rebind, so a changed BookItem appears only after onBindItem runs again.
		TestReader.aspectOf().before(point);
	}
	
	@Override
	protected void onDestroy() {
		JoinPoint point = Factory.makeJP(jpDestroy, this, this);
		TestReader.aspectOf().before(point);
	}
 
}
