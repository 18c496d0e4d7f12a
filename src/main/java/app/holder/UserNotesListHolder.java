/*
 * Shows one book in a notes list: title, author, number of notes, a cover and a divider line. Each
 * bind fills the texts first and then the cover, both read from the item's data; a refresh redoes
 * only the texts. If the data is null, both steps return early and the views keep what they showed
 * before.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.db.PageInfoPositionRecordDao;
import com.yq.R;
import com.app.util.ImageLoaderUtil;
import text.StringUtils;

import app.holder.base.AbstractItemHolder;

public class UserNotesListHolder extends AbstractItemHolder<PageInfoPositionRecordDao.TempSampleBook, Void> implements View.OnClickListener {

	ImageView coverView;
	TextView titleView;
	TextView authorView;
	TextView countView;
	TextView dividerView;

	public UserNotesListHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onBindItem() {
		bindText();
		bindImage();
	}

	@Override
	protected void onInitViews(View view) {
		coverView = (ImageView) find(R.id.item_user_notes_list_icon);
		titleView = (TextView) find(R.id.item_user_notes_list_title);
		authorView = (TextView) find(R.id.item_user_notes_list_author);
		countView = (TextView) find(R.id.item_user_notes_list_num);
		dividerView = (TextView) find(R.id.item_user_notes_list_divider);

	}

	private void bindText() {
		PageInfoPositionRecordDao.TempSampleBook tempSampleBook = getItem().getData();
		if (tempSampleBook == null)
			return;
		titleView.setText(tempSampleBook.getBookTitle());
		authorView.setText(tempSampleBook.getBookAuthor());
		// The note count goes into a formatted label, for example 3 gives "3条笔记".
		countView.setText(String.format("%d条笔记", tempSampleBook.getNoteCount()));

		// Only the no-divider case is handled: the divider is painted white to blend into the
		// background.
		if (!tempSampleBook.isShowDivider()) {
			dividerView.setBackgroundColor(getMyContext().getResources().getColor(R.color.white));
		}
	}

	private void bindImage() {
		PageInfoPositionRecordDao.TempSampleBook sampleBook = getItem().getData();
		if (sampleBook == null)
			return;
		String url = sampleBook.getGenericBookCoverURL();
		// With a null or empty URL nothing is loaded, and the default cover is shown.
		if (StringUtils.isEmpty(url)) {
			// The default cover is set directly, so no load request is started for this row.
			coverView.setImageResource(R.drawable.ic_book_default);
			return;
		}
		// The book object is passed along with the URL and the target view.
		ImageLoaderUtil.loadImage(url, sampleBook, coverView);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected void onRefreshView() {
		// Covers are not reloaded on refresh; only the three text fields are rewritten.
		bindText();
	}
}
