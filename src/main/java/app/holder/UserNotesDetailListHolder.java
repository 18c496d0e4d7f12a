/*
 * Shows one saved passage from a book in a list row: its text, an optional remark and the time it
 * was created. The record comes from the bound item's data, and bindNote fills the row on both
 * bind and refresh. The share button is the only view wired to this listener; a tap marks the
 * record and then passes it to the item's click dispatcher.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.PageInfoPositionRecord;
import com.yq.R;
import com.yq.ah.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserNotesDetailListHolder extends BaseHolder implements View.OnClickListener {

	TextView contentView;
	TextView noteView;
	TextView dateView;
	RelativeLayout shareButton;

	public UserNotesDetailListHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onBindItem() {
		bindNote();
	}

	@Override
	protected void onInitViews(View view) {
		contentView = (TextView) find(R.id.item_user_notes_detail_list_content);
		noteView = (TextView) find(R.id.item_user_notes_detail_list_note);
		dateView = (TextView) find(R.id.item_user_notes_detail_list_date);
		shareButton = (RelativeLayout) find(R.id.item_user_notes_detail_list_share);
		// The listener is attached once, when the views are looked up, rather than on each bind.
		shareButton.setOnClickListener(this);
	}

	private void bindNote() {
		PageInfoPositionRecord pageInfoPositionRecord = (PageInfoPositionRecord) getItem().getData();
		// The remark line is shown only when the action type is 1; any other value hides it.
		if (pageInfoPositionRecord.getActionType() == 1) {
			noteView.setVisibility(View.VISIBLE);
			noteView.setText(String.format("注:\t%s", pageInfoPositionRecord.getRemarksText()));
		} else {
			// GONE, not INVISIBLE, so a row without a remark leaves no empty gap.
			noteView.setVisibility(View.GONE);
		}

		// The stored text marks paragraph breaks with "##p#", and each marker becomes a line
		// break.
		String str = pageInfoPositionRecord.getOriginalText().replace("##p#", "\n");

		contentView.setText(str);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The creation time is read as epoch milliseconds and shown to the minute, for example
		// 2024-03-05 14:07.
		Date d = new Date(pageInfoPositionRecord.getCreateTime());
		dateView.setText(sdf.format(d));
	}

	@Override
	public void onClick(View v) {
		PageInfoPositionRecord pageInfoPositionRecord = (PageInfoPositionRecord) getItem().getData();
		if (v == shareButton) {
			// The click type is stored on the record itself, so it stays 1 for any later click
			// routed here.
			pageInfoPositionRecord.setClickType(1);
		}

		// With click type 0 the tap is dropped and nothing is dispatched.
		if (pageInfoPositionRecord.getClickType() == 0)
			return;

		getItem().dispatchClick(getRootView(), posIndex);
	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected void onRefreshView() {
		bindNote();
	}
}
