/*
 * Renders one featured book comment, its author and the reviewed book into a reusable row and
 * turns taps into navigation. onInitViews finds the views, hides parts the layout shares with book
 * list rows, and registers this holder for the avatar, the book block and the read button.
 * onBindItem fills text and then images from the item's BookCommentItem, while onRefreshView
 * rebinds only the text. Book names highlighted in the comment text arrive through onBookName and
 * open a book list for that name.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.model.BookCommentItem;
import com.app.model.UserItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import com.app.util.UserManager;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookListActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.base.SupperActivity;
import com.yq.widget.ExpandableSpanTextView;

import app.net.CdnUrlUtil;
import app.stat.SF;
import bookdetail.BookItem;
import text.StringUtils;

public class CommentBoutiqueHolder extends BaseHolder implements View.OnClickListener,ExpandableSpanTextView.OnHighlightTextListener {

	private CircleImageView userAvatar;
	private TextView nickNameText;
	private RatingBar ratingBar;
	private TextView dateText;
	private ExpandableSpanTextView contentText;

    private View bookLayout;
	private ImageView bookCoverImage;
	private TextView bookTitleText;
	private TextView bookAuthorText;
	private TextView bookDescText;

	private TextView likeCountText;
	private TextView commentCountText;
	//去读,立即阅读
	private TextView readButton;

	/**
	 * Kept per holder and reused by bindText to build the styled comment text for contentText.
	 */
	private SpannableStringUtil contentHelper = new SpannableStringUtil();

	public CommentBoutiqueHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	protected void onInitViews(View view) {
		userAvatar = (CircleImageView) find(R.id.layout_comment_banner_icon_id);
		nickNameText = (TextView) find(R.id.layout_comment_banner_name_id);
		ratingBar = (RatingBar) find(R.id.layout_comment_banner_rating_id);
		dateText = (TextView) find(R.id.layout_comment_banner_extra_id);
		contentText = (ExpandableSpanTextView) find(R.id.layout_comment_text_id);

        bookLayout = find(R.id.item_book_list_layout);
		bookCoverImage = (ImageView) find(R.id.item_book_list_iv);
		bookTitleText = (TextView) find(R.id.item_book_list_title);
		bookAuthorText = (TextView) find(R.id.item_book_list_author);
		bookDescText = (TextView) find(R.id.item_book_list_desc);
		likeCountText = (TextView) find(R.id.item_book_comment_boutique_list_well);
		commentCountText = (TextView) find(R.id.item_book_comment_boutique_list_comment);
		readButton = (TextView) find(R.id.item_cell_common_to_read_tv);

		// The book block reuses the book list row layout, so its checkbox, first-tag and category
		// labels are hidden here.
		find(R.id.item_book_list_cb).setVisibility(View.GONE);
		find(R.id.item_book_list_tag_first).setVisibility(View.GONE);
        find(R.id.item_book_list_category_name).setVisibility(View.GONE);

        // All three views share onClick, which tells them apart by identity.
        userAvatar.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        readButton.setOnClickListener(this);
	}

	@Override
	protected void onBindItem() {
		bindText();
		bindImage();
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

	@Override
	public void onClick(View v) {
		// Any tap is ignored unless the item's data is a BookCommentItem.
		Object item = getItem().getData();
		BookCommentItem commentItem = null;
		if (item instanceof BookCommentItem) {
			commentItem = (BookCommentItem) item;
		}
		if (null == commentItem) {
			return;
		}
		if (v == userAvatar) {
			UserItem userItem = commentItem.getUser();
			// Assumes the comment carries a user. Opening the author's home page needs a non-empty
			// user id and the A2 config value equal to 1; otherwise the tap does nothing.
			String authorUserId = userItem.getId();
			if (StringUtils.isNotEmpty(authorUserId)) {
				if (UserManager.getConfig().getA2() == 1) {
					getMyContext().startActivity(
							PersonHomePageActivityNew.createIntent(getMyContext(),
                                    authorUserId));
				}
			}

		}else if(v == bookLayout){
            BookItem book = commentItem.getBook();
            String bookId = book.getId();
            // A book without an id is ignored. Otherwise the details page opens with the holder
            // name plus "_a" as the origin, and the SF code "019" is attached to the intent before
            // it starts.
            if(StringUtils.isEmpty(bookId)){
                return;
            }
			Intent itt = BookDetailsActivity.createIntent(getMyContext(), book.getId(), book.getTitle(), CommentBoutiqueHolder.class.getSimpleName()+"_a");
            SupperActivity.putSfToIntent(SF.create("019"), itt); //点击封面后进入【书籍详情】的介质ID
            getMyContext().startActivity(itt);
        }  else if (v == readButton) {
			BookItem book = commentItem.getBook();
			// Unlike the cover tap, this branch checks for a null book; online books open in the
			// reader, others open the details page with the plain holder name as the origin.
			if(book!=null){
				if (book.isOnLineBook()) {
                    getMyContext().startActivity(BookReadingActivityNew.createIntentByBookId3(getMyContext(), book.getId()));
		        }else {
					getMyContext().startActivity(
							BookDetailsActivity.createIntent(getMyContext(), book.getId(), book
									.getTitle(), CommentBoutiqueHolder.class.getSimpleName()));
				}
			}
		} 
	}

	private void bindText() {
		Object item = getItem().getData();
		if (item instanceof BookCommentItem) {
			BookCommentItem commentItem = (BookCommentItem) item;
			
			// bindText dereferences both user and book, so every comment must carry them.
			UserItem userItem = commentItem.getUser();
			BookItem bookItem = commentItem.getBook();

			nickNameText.setText(userItem.getNick());
			// The ranking is halved for the star bar, so a ranking of 8 shows 4 stars.
			ratingBar.setRating(commentItem.getRanking()/2);
			// The like count comes from getRank and the reply count from getReply, each placed
			// after its label and a space.
			likeCountText.setText("点赞" + " " + commentItem.getRank());
			commentCountText.setText("评论" + " " + commentItem.getReply());

			bookTitleText.setText(bookItem.getTitle());
			bookAuthorText.setText(bookItem.getAuthor());
			bookDescText.setText(bookItem.getDesc());

			// The decoded content is wrapped in opening and closing quotation marks before being
			// handed to contentHelper with no extra spans.
			String content = "“ " + StringUtils.decode(commentItem.getContent()) + " ”";
			contentHelper.setTvSpanText(content, null, null, contentText);
			SpannableStringUtil.setTvDate(commentItem.getDateMills(), dateText);
		}
	}

	private void bindImage() {
		Object item = getItem().getData();
		if (item instanceof BookCommentItem) {
			BookCommentItem comment = (BookCommentItem) item;
			// Cover and avatar are loaded only here, so onRefreshView leaves the images unchanged.
			bindImageByCommentUserIcon(comment.getUser().getIcon());
			bindImageByCommentBookIcon(comment.getBook().getImg());
		}
	}

	/**
	 * An empty url, or any exception while building the CDN URL or loading, shows the default
	 * avatar; the default is also passed to the loader as its placeholder.
	 */
	private void bindImageByCommentUserIcon(String url) {
		if (StringUtils.isEmpty(url)) {
			userAvatar.setImageResource(R.drawable.ic_user_default);
			return;
		}
		try {
			String iconUrl = CdnUrlUtil.appendUrlForCDN(url);
			ImageLoaderUtil.loadImage(iconUrl, iconUrl, userAvatar, R.drawable.ic_user_default);
		} catch (Exception e) {
			userAvatar.setImageResource(R.drawable.ic_user_default);
		}
	}

	/**
	 * Uses the same fallback as the avatar, with the default book cover.
	 */
	private void bindImageByCommentBookIcon(String url) {
		if (StringUtils.isEmpty(url)) {
			bookCoverImage.setImageResource(R.drawable.ic_book_default);
			return;
		}
		try {
			String iconUrl = CdnUrlUtil.appendUrlForCDN(url);
			ImageLoaderUtil.loadImage(iconUrl, iconUrl, bookCoverImage, R.drawable.ic_book_default);
		} catch (Exception e) {
			bookCoverImage.setImageResource(R.drawable.ic_book_default);
		}
	}

	@Override
	public void onNickName(String id, String name) {

	}

    /**
     * Read once from config when the holder is built; later config changes do not affect holders
     * that already exist.
     */
    private boolean diskNumberEnabled = UserManager.getConfig().getOpenDiskGuaHao() == 1;

	@Override
	public void onBookName(String keyword) {
		// When the flag is off, every keyword opens a list; when it is on, only keywords starting
		// with 《 do. The first and last characters are stripped, so "《书名》" searches for "书名";
		// keywords must therefore be at least two characters long.
		if (!diskNumberEnabled || keyword.startsWith("《")) {
			getMyContext().startActivity(BookListActivity.createIntent(getMyContext(), keyword.substring(1, keyword.length() - 1)));
		}
	}

}
