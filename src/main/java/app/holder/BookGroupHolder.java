/*
 * Shows one book group's name in a group list row; bind and refresh set the same text, and destroy
 * drops the view reference.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.BookGroup;
import com.yq.R;

import app.holder.base.AbstractItemHolder;

/**
 * Description: 书籍分组--分组列表项
 */
public class BookGroupHolder extends AbstractItemHolder<BookGroup, Void> {

	TextView nameView;

	public BookGroupHolder(View mDecorView, Context context) {
		super(mDecorView, context);
	}

	@Override
	protected void onInitViews(View mDecorView) {
		nameView = (TextView) find(R.id.item_group_list_tv);
	}

	@Override
	protected void onBindItem() {
		nameView.setText(getItem().getData().getGroupName());
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onRefreshView() {
		nameView.setText(getItem().getData().getGroupName());
	}

	@Override
	protected void onDestroy() {
		// After this the holder cannot bind or refresh, since both dereference nameView.
		nameView = null;
	}

}
