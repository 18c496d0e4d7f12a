/*
 * Renders one limited-time-free book in a list. onInitViews caches the cover, title, price and
 * countdown views and wires the read button. onBindItem writes the texts from getData, and
 * onRecycleItem loads the cover image. A read tap opens the book details page and records the
 * click twice, as a stat entry stored through StatUploadHelper and as an Analytics event, but only
 * when the hosting activity is a FreeLimitActivity.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.FreeLimitActivity;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Locale;

import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import text.StringUtils;

public class FreeLimitHolder extends HotHolderBase<Book2> {

	private ImageView ivCover;

	private TextView titleView;

	private TextView oriPriceView;

	private TextView curPriceView;

	private TextView timeLimitView;

	@Override
	public void onInitViews(View view) {
		ivCover = (ImageView) view.findViewById(R.id.item_free_limit_list_iv);
		titleView = (TextView) view.findViewById(R.id.item_free_limit_book_title);
		oriPriceView = (TextView) view.findViewById(R.id.item_free_limit_book_ori_price);
		curPriceView = (TextView) view.findViewById(R.id.item_free_limit_book_cur_price);
		timeLimitView = (TextView) view.findViewById(R.id.item_free_limit_book_time_limit);
		// getData is read at click time, so the tap acts on whatever book is bound when it
		// happens; a null book does nothing.
		view.findViewById(R.id.item_free_limit_read_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Book2 book = getData();
				if (book != null) {
					Activity activity = ActivityUtil.getActivity(view);
					// The source value and the stat entity both come from FreeLimitActivity, so
					// any other host makes the tap do nothing.
					if (activity instanceof FreeLimitActivity) {
						FreeLimitActivity aActivity = (FreeLimitActivity) activity;
						BookDetailsActivity.open(book, activity, aActivity.getSfByIntent());
						// 统计阅读按钮点击，参数：book_id、saleType
						try {
							HashMap<String, String> param = new HashMap<String, String>();
							param.put("book_id", book.getBookID());
							param.put("saleType", "限时免费");
							StatUploadHelper.addToDB(aActivity.createStatEntity(ActionType.click, "阅读_button", param));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This runs after the try block, so a failure while building or storing
						// the stat entry still lets the Analytics event go out.
						umengClickTj(activity, "Discounts_Book_Read", "限时优惠书籍阅读按钮点击数");
					}
				}
			}
		});
	}

	/**
	 * Sends an Analytics event named by key, with a one-entry map from key to who.
	 */
	protected void umengClickTj(Context context, String key, String who) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, who);
		Analytics.onEvent(context, key, map);
	}

	@Override
	public void onBindItem() {
		Book2 item = getData();
		titleView.setText(item.getBookTitle());
		String oriPrice = "原价：" + item.getTempRow1();
		oriPriceView.setText(oriPrice);
		curPriceView.setText(item.getTempRow2());
		timeLimitView.setText(getFreeTimeOnCoupon(item));
	}

	@Override
	public void onRecycleItem() {
		loadCover(getData().getGenericBookCoverURL(), ivCover);
	}

	/**
	 * Shows the default cover when the URL is empty or loading throws; otherwise that drawable is
	 * passed to ImageLoaderUtil as the placeholder.
	 */
	private void loadCover(String url, ImageView iv) {
		try {
			if (StringUtils.isEmpty(url)) {
				iv.setImageResource(R.drawable.ic_book_default);
			} else {
				ImageLoaderUtil.loadImage(url, url, iv, R.drawable.ic_book_default);
			}
		} catch (Exception e) {
			iv.setImageResource(R.drawable.ic_book_default);
		}
	}

	/**
	 * Only tags 3 to 8 and 101 to 199 whose getMillisByEndDate value is still after now get a
	 * countdown; every other case returns the expired text.
	 */
	private String getFreeTimeOnCoupon(Book2 book) {
		int tag = book.getBookTag();
        if ((tag >= 3 && tag <= 8) || (tag > 100 && tag < 200)) {
			long startTime = book.getMillisByEndDate();
			long nowTime = System.currentTimeMillis();
			if (startTime<=nowTime) {
				return "活动已过期";
			}else{
				long second=Math.abs(startTime-nowTime);
				// Whole days first, then hours and minutes of the remainder: 90,061,000 ms left
				// gives 1 day, a 3,661,000 ms remainder, then 1 hour and 1 minute, with the
				// seconds dropped.
				long day=second/(24*60*60*1000);
				long remain=second%(24*60*60*1000);
				long h=remain/(60*60*1000);
				long min=remain%(60*60*1000)/(60*1000);
				return String.format(Locale.CHINA, "还剩 %d 天 %d 时 %d 分", day,h,min);
			}
        }else{
        	return "活动已过期";
        }
	}

}
