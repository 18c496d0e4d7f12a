/*
 * Binds one book row in the feed list: title, author, an audio-book marker, the update count, the
 * cover, and an edit-mode mask with a check image. Selection lives in the item's
 * BookFeedListStatus, which both the mask tap and the checkbox callback flip. Taps on the
 * change-chapters button and the mask go to the BookFeedListener passed in.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.BookFeed;
import com.app.util.AnimationUtil;
import com.app.util.ImageLoaderUtil;
import com.yq.R;

import app.holder.base.AbstractItemHolder;
import text.DensityUtil;

/**
 * Description: 信息池  书籍列表项
 */
public class BookFeedListHolder extends AbstractItemHolder<BookFeed, BookFeedListStatus> implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private final String tag = BookFeedListHolder.class.getSimpleName();

	/**
	 * Callbacks to the list owner: onChaptersClick receives the bound feed when change-chapters is
	 * tapped outside edit mode; onMaskClick fires after a mask tap has flipped selection.
	 */
	public interface BookFeedListener {
		void onChaptersClick(BookFeed feed);

		void onMaskClick();
	}

	private BookFeedListener listener;

	ImageView coverView;
	TextView titleView;
	TextView authorView;
	TextView updateNumView;
	ImageView checkedView;
	LinearLayout maskLayout;
	ImageView fattenedView;
	View tingView;
	TextView changeChaptersView;

	private boolean checkboxEnabled = true;

	public BookFeedListHolder(View mDecorView, Context context,
			BookFeedListener listener) {
		super(mDecorView, context);
		this.listener = listener;
	}

	@Override
	protected void onInitViews(View mDecorView) {
		coverView = (ImageView) find(R.id.item_book_list_iv);
		titleView = (TextView) find(R.id.item_book_list_title);
		authorView = (TextView) find(R.id.item_book_list_author);
		updateNumView = (TextView) find(R.id.item_book_list_update_num);
		checkedView = (ImageView) find(R.id.item_book_feed_list_checked_iv);
		fattenedView = (ImageView) find(R.id.item_feed_pool_fattened_iv);
		tingView = find(R.id.item_feed_pool_ting_iv);
		maskLayout = (LinearLayout) find(R.id.item_bf_mask_ll);
		changeChaptersView = (TextView) find(R.id.item_feed_chapters_change_tv);
		// The mask gets its click listener later, in bindBookInfo, and only when the item has a
		// state.
		if (changeChaptersView != null) {
			changeChaptersView.setOnClickListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		// The flag is stored before notifyStateChanged, so whatever reacts to the notification
		// sees the new value.
		getItem().getState().setChecked(checked);
		getItem().notifyStateChanged(buttonView, posIndex);
	}

	@Override
	public void onClick(View v) {
		BookFeedListStatus state = getItem().getState();
		if (v == changeChaptersView) {

			// 编辑状态下不响应换章点击
			if (state.isShowCheckbox()) {
				return;
			}

			listener.onChaptersClick(getItem().getData());
		} else if (v == maskLayout) {
			// Toggles the stored flag, tells the listener, redraws the check image and fades the
			// mask in; unlike onCheckedChanged, notifyStateChanged is not called.
			boolean checked = !state.isChecked();
			state.setChecked(checked);
			listener.onMaskClick();
			setCheckedImage(state.isChecked());
			AnimationUtil.alphaIn(maskLayout, null);
		}
	}

	@Override
	protected void onBindItem() {
		bindBookInfo();
		bindCover();
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onRefreshView() {
		// Refresh skips bindCover, so the cover is not reloaded.
		bindBookInfo();
	}

	@Override
	protected void onDestroy() {
		onRecycleItem();
		coverView = null;
		titleView = null;
	}

	private void bindBookInfo() {

		BookFeed feed = getItem().getData();
		Book2 book = getItem().getData().getBook();

		titleView.setText(book.getBookTitle());

		String authorNum = "";
		// A null or whitespace-only author shows as empty; otherwise the untrimmed author is
		// shown.
		if (book.getBookAuthor() != null
				&& book.getBookAuthor().trim().length() > 0) {
			authorNum += book.getBookAuthor();
		}

		authorView.setText(authorNum);
		if (book.isMp3Book()) {
			if (tingView.getVisibility() != View.VISIBLE) {
				tingView.setVisibility(View.VISIBLE);
			}
		} else {
			if (tingView.getVisibility() != View.GONE) {
				tingView.setVisibility(View.GONE);
			}
		}

		// For example, max 120 minus start 100 gives 20 updated chapters. With a getFeedChapters
		// target of 20 or less, the completed label and fattened badge show and change-chapters
		// hides; with 30, the in-progress label shows and the button stays.
		int updateChapters = feed.getMaxChapters() - feed.getFeedChapterStart();
		if (updateChapters >= feed.getFeedChapters()) {
			updateNumView.setText("更新完成：" + updateChapters + "章");
			updateNumView.setTextColor(Color.parseColor("#FF9862"));
			fattenedView.setVisibility(View.VISIBLE);
			this.changeChaptersView.setVisibility(View.GONE);
		} else {
			updateNumView.setText("已更新：" + updateChapters + "章");
			updateNumView.setTextColor(Color.parseColor("#353c46"));
			fattenedView.setVisibility(View.GONE);
			this.changeChaptersView.setVisibility(View.VISIBLE);
		}

		BookFeedListStatus state = getItem().getState();
		// With no state, only the check image is hidden; the mask is left as it was.
		if (state == null) {
			checkedView.setVisibility(View.GONE);
		} else {
			maskLayout.setVisibility(state.isShowCheckbox() ? View.VISIBLE
					: View.GONE);
			maskLayout.setOnClickListener(this);
			checkedView.setVisibility(View.VISIBLE);
			setCheckedImage(state.isChecked());
		}

	}

	/**
	 * 80dp in pixels, shared by all instances and computed once on the first bind.
	 */
	private static int coverWidthPx = 0;

	private void bindCover() {
		if (coverWidthPx == 0) {
			coverWidthPx = DensityUtil.dip2px(getMyContext(), 80);
		}

		Book2 book = getItem().getData().getBook();
		// Resetting to the default first keeps a recycled row from showing the previous book's
		// cover, and it stays when the URL is blank.
		coverView.setImageResource(R.drawable.ic_book_default);

		if (book.getBookCoverURL() == null
				|| book.getBookCoverURL().trim().length() == 0) {
			return;
		}

		String url = null;
		// If this throws, the trace is printed and loadImage still runs with url null.
		try {
			url = book.getGenericBookCoverURL();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageLoaderUtil.loadImage(url, book, coverView);
	}

	private void setCheckedImage(boolean checked) {

		if (checked) {
			checkedView.setImageResource(R.drawable.cb_book_shlef_checked);
		} else {
			checkedView.setImageResource(R.drawable.cb_book_shlef_normal);
		}
	}

}
