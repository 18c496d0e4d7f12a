/*
 * Shows a book's title, author and description in a recycler item: onInitViews caches the three
 * text views, and each onBindItem fills them from the item returned by getData3, falling back from
 * the intro text to the first piece of the split description.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.Book2;
import text.StringUtils;

public class BookSummaryHolder extends HotRecyclerViewHolderBase<Book2> {

    TextView titleView;

    TextView authorView;

    TextView descView;

	  public BookSummaryHolder(View view, Context context) {
        super(view, context);
    }


	@Override
	protected void onInitViews(View view) {
		initView(view);
	}

	@Override
	protected void onBindItem() {
		initJoinPoints();
	}

	@Override
	protected void onRecycleItem() {
	}

	@Override
	protected void onRefreshView() {
	}

	/**
	 * Looks up the views by id; onBindItem's setText calls need these fields to be set first.
	 */
	public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.item_hot_1_title);
        authorView = (TextView) view.findViewById(R.id.item_hot_1_author);
        descView = (TextView) view.findViewById(R.id.item_hot_1_desc);
    }

    private void initJoinPoints() {
        Book2 item = getData3();
        titleView.setText(item.getBookTitle());
        String author = item.getBookAuthor();
        authorView.setText(author);
        String desc = item.getBookIntre();
        if (StringUtils.isNotEmpty(desc)) {
            descView.setText(desc);
        } else {
            // 简介为空时取拆分后描述的第一段
            String[] splitText = item.splitBookDesc();
            // When the intro is empty and splitBookDesc gives null or no pieces, descView is left
            // untouched and keeps whatever text it last held.
            if (splitText != null && splitText.length > 0)
                descView.setText(splitText[0]);
        }
    }
}
