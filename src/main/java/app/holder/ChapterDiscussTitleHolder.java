/*
 * Shows a discussion section title in one of two layouts, chosen by the title text. The hot-topics
 * title goes into hotLayout and hotTitle, and every other title goes into normalLayout and title
 * with its separator line. Both branches set the visibility of every layout view, because a reused
 * holder may have shown the other kind of title before. The recycle, refresh and destroy hooks do
 * nothing.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.TitleItem;

public class ChapterDiscussTitleHolder extends BaseHolder {
	private TextView title;
	private TextView hotTitle;
	private LinearLayout normalLayout;
	private LinearLayout hotLayout;
	private TextView normalLine;

	public ChapterDiscussTitleHolder(View itemView, Context myContext) {
		super(itemView, myContext);
	}

	@Override
	protected void onInitViews(View view) {
		title = (TextView) find(R.id.id_chapter_discuss_title_tv);
		hotTitle = (TextView) find(R.id.id_chapter_discuss_title_tv_hot);
		normalLayout = (LinearLayout) find(R.id.id_chapter_discuss_title_normal);
		hotLayout = (LinearLayout) find(R.id.id_chapter_discuss_title_hot);
		normalLine = (TextView) find(R.id.id_chapter_discuss_title_normal_line_b);
	}

	@Override
	protected void onBindItem() {
		TitleItem item = (TitleItem) getItem().getData();
		// The item and its string must be non-null, or the equals call below throws
		// NullPointerException.
		String titleText =item.getStr();

		// The hot topics title uses its own layout
		if (titleText.equals("热门话题")) {
			normalLine.setVisibility(View.GONE);
			normalLayout.setVisibility(View.GONE);
			hotLayout.setVisibility(View.VISIBLE);
			hotTitle.setText(titleText);
		} else {
			hotLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
			normalLine.setVisibility(View.VISIBLE);
			title.setText(titleText);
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
