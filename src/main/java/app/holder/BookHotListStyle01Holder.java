/*
 * Fills a hot-list row with a book's title, an author line with a fixed prefix, and a description.
 * Bind and refresh both run bindText; the reset and recycle hooks do nothing.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.Book2;
import com.yq.R;

import app.holder.base.AbstractItemHolder;

/**
 * Description: 热门页面书籍列表项
 */
public class BookHotListStyle01Holder extends
		AbstractItemHolder<Book2, Void> {

	private final String tag =BookHotListStyle01Holder.class.getSimpleName();

	TextView titleView;
	TextView authorView;
	TextView descView;

	public BookHotListStyle01Holder(View mDecorView, Context context) {
		super(mDecorView, context);
	}

	@Override
	protected void onInitViews(View mDecorView) {
		titleView = (TextView) find(R.id.item_book_hot_style_01_layout_title);
		authorView = (TextView) find(R.id.item_book_hot_style_01_layout_author);
		descView = (TextView) find(R.id.item_book_hot_style_01_layout_desc);
	}

	@Override
	protected void onBindItem() {
		bindText();
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onRefreshView() {
		bindText();
	}

	@Override
	protected void onDestroy() {
		// onRecycleItem is empty, so this call has no effect and the view references stay set.
		onRecycleItem();
	}

	private void bindText() {
		// All three texts are overwritten on every bind, so a recycled row never keeps the
		// previous book's text.
		Book2 book = getItem().getData();
		titleView.setText(book.getBookTitle());
		authorView.setText("作者："+book.getBookAuthor());
		descView.setText(book.getBookDesc());
	}

}
