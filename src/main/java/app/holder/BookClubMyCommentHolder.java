/*
 * Shows one of the user's own book comments in a list row: onInitViews looks up the views and
 * registers the holder as the highlight listener of the comment text, and both onBindItem and
 * onRefreshView rerun bindText to fill the title, counts, rating and text from the bound
 * BookCommentItem. A book name tapped in the comment text comes back through onBookName and opens
 * the book list for that title.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookListActivity;
import com.yq.widget.ExpandableSpanTextView;
import com.app.util.SpannableStringUtil;
import com.app.model.BookCommentItem;
import bookdetail.BookItem;
import app.holder.base.AbstractItemHolder;
import text.StringUtils;

/**
 * 我的评论
 */
public class BookClubMyCommentHolder extends
		AbstractItemHolder<BookCommentItem, Void> implements
		ExpandableSpanTextView.OnHighlightTextListener {

	private RatingBar ratingBar;
	private ExpandableSpanTextView description;
	private TextView likeCountView;
	private TextView replyCountView;
	private TextView bookTitleView;

	/**
	 * Created once per holder and reused on every bind to set the spanned comment text.
	 */
	private SpannableStringUtil spanHelper = new SpannableStringUtil();

	public BookClubMyCommentHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	protected void onInitViews(View view) {
		ratingBar = find(R.id.item_book_club_myComment_list_rating);
		likeCountView = find(R.id.item_book_club_myComment_list_well);
		replyCountView = find(R.id.item_book_club_myComment_list_commentNum);
		bookTitleView = find(R.id.item_book_club_myComment_list_book_name);
		description = find(R.id.item_book_club_myComment_list_comment);
		description.setOnHighlightTextListener(this);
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

	}

	private void bindText() {
		BookCommentItem item = getItem().getData();
		// With no data the method returns early, so the views keep whatever the previous binding
		// put in them.
		if (item == null) {
			return;
		}

		BookItem book = item.getBook();
		bookTitleView.setText("《" + book.getTitle() + "》");
		likeCountView.setText("点赞 " + item.getRank());
		replyCountView.setText("评论 " + item.getReply());
		// The rating bar gets half of getRanking(), so a ranking of 8 shows as 4.
		ratingBar.setRating(item.getRanking() / 2);

		String content = StringUtils.decode(item.getContent());
		spanHelper.setTvSpanText(content, null, null, description);
	}

	@Override
	public void onNickName(String userId, String nickname) {
	}

	@Override
	public void onBookName(String keyword) {

		// Only keywords that start with 《 are treated as book names; the first and last characters
		// are cut off, so 《三体》 opens the list for 三体.
		if (keyword.startsWith("《")) {
			getMyContext().startActivity(
					BookListActivity.createIntent(getMyContext(),
							keyword.substring(1, keyword.length() - 1)));
		}
	}
}
