/*
 * Fills a row that pairs a reply with its source comment: a book title in 《》 brackets, the like
 * and comment counts, and two expandable texts. Both texts report highlighted spans back to this
 * holder, which is their listener. Tapping a highlighted book name opens a book list searched by
 * that name. Nickname taps do nothing.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import bookdetail.BookItem;
import com.app.model.BookCommentItem;
import com.app.util.SpannableStringUtil;
import com.yq.R;
import com.yq.activity.BookListActivity;
import com.yq.widget.ExpandableSpanTextView;
import text.StringUtils;

public class ReplayHolder extends AbstractItemHolder<BookCommentItem, Void> implements ExpandableSpanTextView.OnHighlightTextListener {

    private ExpandableSpanTextView sourceText;
    private ExpandableSpanTextView replayText;
    private TextView wellView,commentNumView, bookNameView;

    private SpannableStringUtil spanHelper = new SpannableStringUtil();

    public ReplayHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        sourceText = (ExpandableSpanTextView) find(R.id.item_my_replay_group_list_source);
        replayText = (ExpandableSpanTextView) find(R.id.item_my_replay_group_list_replay);
        bookNameView = (TextView) find(R.id.item_my_replay_group_list_book_name);
        wellView = (TextView) find(R.id.item_my_replay_group_list_well);
        commentNumView = (TextView) find(R.id.item_my_replay_group_list_commentNum);
        // Registering here, once per holder, sends highlight taps in either text to onNickName or
        // onBookName below.
        sourceText.setOnHighlightTextListener(this);
        replayText.setOnHighlightTextListener(this);
    }

    @Override
    protected void onBindItem() {
        BookCommentItem itemMessage = getItem().getData();
        // On null data the method returns without clearing anything, so the row keeps the texts
        // and counts of the item it showed before.
        if (itemMessage == null) {
            return;
        }
        BookItem book = itemMessage.getBook();
        //点赞
        wellView.setText("点赞 "+itemMessage.getRank());
        //댓글
        commentNumView.setText("评论 "+itemMessage.getReply());
        // The book is used without a null check, so every non-null item must carry one.
        bookNameView.setText("《"+book.getTitle()+"》");
        // The intro goes into the reply view and the content into the source view. Each is passed
        // through StringUtils.decode before it is laid out as spans.
        spanHelper.setTvSpanText(StringUtils.decode(itemMessage.getIntro()), null, null, replayText);
        spanHelper.setTvSpanText(StringUtils.decode(itemMessage.getContent()), null, null, sourceText);
    }

    @Override
    protected void onResetViews() {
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

    @Override
    public void onNickName(String id, String name) {
    }

    @Override
    public void onBookName(String keyword) {
        // book titles are highlighted with their 《》 brackets; strip them before searching
        if(keyword.startsWith("《")){
            // For example, keyword "《AB》" has length 4, and substring(1, 3) gives "AB". Only the
            // opening bracket is checked; the last character is dropped either way.
            getMyContext().startActivity(BookListActivity.createIntent(getMyContext(), keyword.substring(1, keyword.length() - 1)));
        }

    }
}
