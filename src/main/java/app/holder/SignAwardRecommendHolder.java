/*
 * Shows one recommended book, a cover and a title, in the sign-in reward list, and opens that
 * book's detail page when tapped. The constructor width, if positive, fixes the row width and
 * derives the cover height in onInitViews. Both binding and clicks act only when the adapter
 * item's data is a BookItem.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.CdnUrlUtil;
import app.stat.SF;
import bookdetail.BookItem;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.holder.BaseHolder2;
import com.yq.base.SupperActivity;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import text.StringUtils;

/**
 * 签到送书推荐Holder
 */
public class SignAwardRecommendHolder extends BaseHolder2 implements View.OnClickListener{
	private ImageView coverImage;// 封面图
	private TextView titleView;
	
	/**
	 * This is supplied by the creator. Zero or a negative value leaves the layout's own sizes in
	 * place.
	 */
	private int imageWidth;
	
	public SignAwardRecommendHolder(View view, Context context, int imageWidth) {
		super(view, context);
		this.imageWidth = imageWidth;
	}

	@Override
	protected void onInitViews(View view) {
		coverImage = (ImageView) find(R.id.item_sign_award_recommend_rv_img);
		titleView = (TextView) find(R.id.item_sign_award_recommend_rv_text);
		
		// For example, a width of 100 gives 100 × 1.3205128 = 132.05, truncated to a cover height
		// of 132.
		if(imageWidth > 0){
			view.getLayoutParams().width = imageWidth;
			// 按封面宽高比计算高度
			int height = (int) ((float)imageWidth * 1.3205128f);
			coverImage.getLayoutParams().height = height;
		}
		
		// The whole row is clickable, not just the cover. The book is read from the item bound at
		// click time.
		view.setOnClickListener(this);
	}

	@Override
	protected void onBindItem() {
		if(getItem() != null){
			Object object = getItem().getData();
			
			if(object instanceof BookItem){
				BookItem bookItem = (BookItem) object;
				titleView.setText(bookItem.getTitle());
				
				String url = bookItem.getImg();
				// An empty path shows the default cover instead of starting a load.
				if (StringUtils.isEmpty(url)) {
					coverImage.setImageResource(R.drawable.ic_book_default);
				} else {
					String fullUrl = CdnUrlUtil.appendUrlForCDN(url);
					// The stored path goes through CdnUrlUtil.appendUrlForCDN before loading, and
					// the same default cover drawable is passed to the loader.
					ImageLoaderUtil.loadImage(fullUrl, fullUrl, coverImage, R.drawable.ic_book_default);
				}
			}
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

	@Override
	public void onClick(View v) {
		if(getItem() != null){
			Object object = getItem().getData();
			if(object instanceof BookItem){
				BookItem bookItem = (BookItem) object;
				
				// The detail intent carries the book id, the title and this holder's name. An SF
				// value is then attached before the activity starts.
				Intent intent = BookDetailsActivity.createIntent(getMyContext(), bookItem.getId(), bookItem.getTitle(), "SignAwardRecommendHolder");
				SupperActivity.putSfToIntent(SF.create("008"),intent);
				getMyContext().startActivity(intent);
				
				// The analytics event is sent after the activity starts, with the book title as
				// its value.
				Analytics.onEvent("Sign_Book_Click", bookItem.getTitle());
			}
		}
	}
	
}
