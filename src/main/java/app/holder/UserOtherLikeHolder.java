/*
 * Shows a recommended book as a cover and a title. Binding reads the item's data, skips anything
 * that is not a BookItem, sets the title, then shows a default cover or loads the image from the
 * CDN address built from the book's image URL. Refresh, recycle and destroy do nothing here.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import app.net.CdnUrlUtil;
import bookdetail.BookItem;

import text.StringUtils;

public class UserOtherLikeHolder extends BaseHolder2 {

	private ImageView coverView;
	private TextView titleView;
	
	public UserOtherLikeHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onInitViews( View view) {
		coverView = (ImageView) find(R.id.item_book_everybody_look_list_iv);
		titleView = (TextView) find(R.id.item_book_everybody_look_list_title);
	}
	
	@Override
	protected void onBindItem() {
		// A missing item or data of another type leaves the views showing their previous contents.
		if(getItem()==null)
			return ;
		
		Object obj = getItem().getData();
		if(!(obj instanceof BookItem)){
			return ;
		}
		
		BookItem bookItem = (BookItem) obj;
		titleView.setText(bookItem.getTitle());
		
		String coverUrl = bookItem.getImg();
		if(StringUtils.isEmpty(coverUrl)){
			coverView.setImageResource(R.drawable.ic_book_default);
			return ;
		}
		// An exception from building the CDN address or starting the load is only printed, and the
		// cover keeps its previous image.
		try {
			ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(coverUrl), bookItem,coverView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onRecycleItem() {
		
	}

	@Override
	protected void onRefreshView() {
		
	}

	@Override
	protected void onDestroy() {
		
	}
}
