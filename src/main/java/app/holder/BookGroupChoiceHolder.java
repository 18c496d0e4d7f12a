/*
 * Binds one row of the group-choice list: the group name and, when the item state is checked, a
 * current-storage-directory tip. The theme color is used only when the checked state also shows a
 * checkbox. Bind and refresh share one routine.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.AppContast;
import com.app.model.BookGroup;
import com.yq.R;

import app.holder.base.AbstractItemHolder;

/**
 * Description: 书籍分组--选择分组列表项
 */
public class BookGroupChoiceHolder extends
		AbstractItemHolder<BookGroup, ItemState> {

	TextView groupNameView, tipView;

	public BookGroupChoiceHolder(View mDecorView, Context context) {
		super(mDecorView, context);
	}

	@Override
	protected void onInitViews(View mDecorView) {
		groupNameView = (TextView) find(R.id.item_choice_book_group_tv);
		tipView = (TextView) find(R.id.item_choice_book_group_tip);
	}

	@Override
	protected void onBindItem() {
		bindState();
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onRefreshView() {
		bindState();
	}

	@Override
	protected void onDestroy() {

	}

	/**
	 * A null state counts as unchecked. When checked without showCheckBox, the text color is not
	 * touched, so a recycled row keeps its last color.
	 */
	private void bindState() {
		ItemState state = item.getState();
		if (state != null && state.isChecked()) {
			// 当前存在选中状态，绑定当前选中状态
			tipView.setText("当前存储目录");
			if (state.isShowCheckBox()) {
				groupNameView.setTextColor(AppContast.MAIN_THEME_COLOR);
			}
		} else {
			tipView.setText("");
			groupNameView.setTextColor(0xff353c46);
		}
		groupNameView.setText(item.getData().getGroupName());
	}
}
