/*
 * Renders one book entry of a classified list into a reusable row view and handles taps on its
 * read button. onInitViews looks up the row's views once and hides the checkbox and rating bar.
 * onBindItem then fills the text and cover from the item's BookItem, and bindText ends by calling
 * refreshOrder so the ranking label matches the book's current order mode. onRefreshView
 * recomputes only that label and leaves text and cover untouched. Items whose data is not a
 * BookItem keep whatever was bound before.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;

import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import text.DateUtils;
import text.DensityUtil;
import text.StringUtils;

import java.util.List;

public class ClassifyListHolder extends BaseClassifyHolder implements
		android.view.View.OnClickListener {

	/** The source the details page is told it was opened from. */
	private static final String sourceTag = ClassifyListHolder.class.getSimpleName();

	ImageView coverImage;
	TextView titleText;
	TextView authorText;
	TextView descText;
	TextView tagFirstText;
	TextView categoryNameText;
	/**
	 * Category name is shown only while this flag is true; when false, bindText hides the label
	 * whatever categories the book has.
	 */
	private boolean showCategoryName = false;

	// 去读,立即阅读
	TextView readButton;

	public ClassifyListHolder(View itemView, Context context) {
		super(itemView, context);
	}

	private int coverHeight = 0;

	@Override
	protected void onInitViews(View contentView) {

		coverImage = (ImageView) find(R.id.item_book_list_iv);
		titleText = (TextView) find(R.id.item_book_list_title);
		authorText = (TextView) find(R.id.item_book_list_author);
		descText = (TextView) find(R.id.item_book_list_desc);
		tagFirstText = (TextView) find(R.id.item_book_list_tag_first);
		categoryNameText = (TextView) find(R.id.item_book_list_category_name);
        // categoryOrderText is declared further down; it holds the ranking label written by
        // refreshOrder.
        categoryOrderText = (TextView) find(R.id.item_book_list_category_order);

		// The shared row layout carries a selection checkbox and a rating bar that this list does
		// not use, so both are hidden on every init.
		find(R.id.item_book_list_cb).setVisibility(View.GONE);
		find(R.id.item_book_list_rating_bar).setVisibility(View.GONE);

		readButton = (TextView) find(R.id.item_cell_common_to_read_tv);
		// The read button is null-checked because the layout may not include it; when present it
		// is forced visible and routed to onClick.
		if (readButton != null) {
			readButton.setVisibility(View.VISIBLE);
			readButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The read button is the only view this holder registers as a click source.
		if (v == readButton) {
			Object obj = getItem().getData();
			if (obj instanceof BookItem) {
				BookItem book = (BookItem) obj;
				// Online books open straight in the reader by id; others open the details page
				// with sourceTag as the origin.
				if (book.isOnLineBook()) {
					Context context = readButton.getContext();
					context.startActivity(BookReadingActivityNew
							.createIntentByBookId3(context, book.getId()));
				} else {
					Context context = readButton.getContext();
					context.startActivity(BookDetailsActivity.createIntent(context, book.getId(), book
							.getTitle(), sourceTag));
				}
			}
		}
	}

	@Override
	protected void onBindItem() {
		bindText();
		bindImage();
	}

	@Override
	protected void onRecycleItem() {
	}

	@Override
	protected void onRefreshView() {
		refreshOrder();
	}

	@Override
	protected void onDestroy() {
	}


	private void bindText() {
		Object obj = getItem().getData();
		if (obj instanceof BookItem) {
			BookItem book = (BookItem) obj;
			titleText.setText(book.getTitle());
			String authorStr = "";
			// A null or whitespace-only author becomes an empty string, which also clears author
			// text left over from a recycled row.
			if (book.getAuthor() != null && book.getAuthor().trim().length() > 0) {
				authorStr = authorStr + book.getAuthor();
			}
			authorText.setText(authorStr);
			descText.setText(book.getDesc());
			String tagFirst = "";
			List<String> list = book.getTags();
			// Only the first tag is shown; an empty or missing tag list hides the tag label.
			if (null != list && list.size() > 0) {
				tagFirst = list.get(0);
			}
			if (StringUtils.isNotEmpty(tagFirst)) {
				tagFirstText.setText(tagFirst);
				if (tagFirstText.getVisibility() != View.VISIBLE) {
					tagFirstText.setVisibility(View.VISIBLE);
				}
			} else {
				tagFirstText.setVisibility(View.GONE);
			}

			/** 显示小分类名称 */
			if (showCategoryName) {
				String categoryFirstName = "";
				List<String> categories = book.getCategories();
				if (null != categories && categories.size() > 0) {
					categoryFirstName = categories.get(0);
				}
				if (StringUtils.isNotEmpty(categoryFirstName)) {
					categoryNameText.setText(categoryFirstName);
					if (categoryNameText.getVisibility() != View.VISIBLE) {
						categoryNameText.setVisibility(View.VISIBLE);
					}
				} else {
					categoryNameText.setVisibility(View.GONE);
				}
			} else {
				categoryNameText.setVisibility(View.GONE);
			}

		}

		// Called here as well as from onRefreshView, so a full bind also refreshes the ranking
		// label.
		refreshOrder();
	}

	private void bindImage() {
		Object obj = getItem().getData();
		if (obj instanceof BookItem) {
			BookItem book = (BookItem) obj;

			if (coverHeight == 0) {
				coverHeight = DensityUtil.dip2px(getMyContext(), 80f);
			}
			// Blank or missing image paths, and any exception while building the CDN URL or
			// starting the load, fall back to the default cover.
			if (book.getImg() != null && book.getImg().trim().length() != 0) {
				try {
					String url = CdnUrlUtil.appendUrlForCDN(book.getImg());
					ImageLoaderUtil.loadImage(url, book, coverImage);
				} catch (Exception e) {
					coverImage.setImageResource(R.drawable.ic_book_default);
				}
			} else {
				coverImage.setImageResource(R.drawable.ic_book_default);
			}
		}
	}

    TextView categoryOrderText;
	private void refreshOrder() {
		Object obj = getItem().getData();
		if (obj instanceof BookItem) {
			int order = 0;
			BookItem book = (BookItem) obj;
            String orderStr = null;
			order = book.getCurrOrder();
			// Picks the label by the book's current order mode: 1 download count, 2 activity time,
			// 3 score, 5 favourites. 0, 4 and unknown values leave orderStr null, so the label is
			// hidden.
			switch (order) {
			case 0:
			default:
				break;
			case 1:
				int downloadCount = book.getDownloadCount();
                // Counts of 10000 or more are shown in units of 10000 with one truncated decimal:
                // 12345 gives num 1 and dot 2, so "1.2万人气", while 10500 gives dot 0 and just
                // "1万人气". Counts from 1000 to 9999, and counts of 0 or less, get no label.
                if (downloadCount >= 10000) {
					int num = downloadCount / 10000;
					int dot = downloadCount%10000/1000;
					String dotStr;
					if (dot <= 0) {
						dotStr = "";
					} else {
						dotStr = "." + dot;
					}
                    orderStr = num + dotStr + "万人气";
                } else if(downloadCount < 1000 && downloadCount>0) {
                    orderStr = downloadCount + "人气";
                }
                break;
			case 2:
                String activeTime = book.getActiveTime();
                if(!StringUtils.isEmpty(activeTime)){
                    try {
                        // The activity time is parsed with this exact pattern and formatted by
                        // getStandardDate; a parse failure is swallowed and the label stays
                        // hidden.
                        long activeMillons = DateUtils.getMillonsByDateStr(activeTime, "yyyy-MM-dd HH:mm:ss");
                        orderStr = getStandardDate(activeMillons);
                    }catch (Exception e){
                    }
                }
				break;
			case 3:
				// The score is truncated, so 7.9 shows as 7; scores below 1 produce no label.
				int scoreInt = (int) book.getScore();
				if(scoreInt>0){
                    orderStr = scoreInt + "评分";
				}
				break;
			case 4:
				break;
			case 5:
				int collectNum = book.getFavouriteCount();
				if (collectNum > 0) {
                    orderStr = collectNum + "人收藏";
                }
				break;
			}

            // Visibility is set on both branches because recycled rows may still show the previous
            // book's label.
            if(StringUtils.isEmpty(orderStr)){
                categoryOrderText.setVisibility(View.GONE);
            }else{
                categoryOrderText.setText(orderStr);
                categoryOrderText.setVisibility(View.VISIBLE);
            }
		}
	}

}
