/*
 * Binds one book comment into a list row. onInitViews looks up the row's views once, and
 * onBindItem fills the text fields from the item's Comments data. onRefreshView re-runs only the
 * text binding. The content is rendered through a SpannableStringUtil created in the instance
 * initializer, so it exists before any bind call.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.app.model.Comments;
import com.app.util.SpannableStringUtil;
import com.yq.widget.ExpandableSpanTextView;

import java.net.URLDecoder;
import java.nio.charset.Charset;

import app.holder.base.AbstractItemHolder;

/**
 * 评论
 */
public class CommentsListHolder extends AbstractItemHolder<Comments, Void> {

  @Override protected void onInitViews(View view) {
    avatarImage = (CircleImageView) find(R.id.item_book_comments_image);
    userIdText = (TextView) find(R.id.item_book_comments_userid);
    contentText = (ExpandableSpanTextView) find(R.id.item_book_comments_content);
    timeText = (TextView) find(R.id.item_book_comments_time);
    ratingBar = (RatingBar) find(R.id.item_book_comments_rating_bar);
  }

  @Override protected void onBindItem() {
    bindText();
    bindImage();
  }

  @Override protected void onResetViews() {

  }

  @Override protected void onRecycleItem() {

  }

  @Override protected void onRefreshView() {
    bindText();
  }

  /**
   * Releases view references when the holder is destroyed, so bindText must not run after this
   * point.
   */
  @Override protected void onDestroy() {
    userIdText = null;
    contentText = null;
    ratingBar = null;
  }

  private void bindText() {
    Comments comments = getItem().getData();
    userIdText.setText(comments.getBookCommentsByUserID());
    String content = comments.getBookComments();
    try {
      // The content is URL-decoded with the platform default charset; if decoding throws, the raw
      // string is kept and shown as is.
      content = URLDecoder.decode(content, Charset.defaultCharset().name());
    } catch (Exception e) {
      e.printStackTrace();
    }
    renderer.setTvSpanText(content, null, null, contentText);
    String text = comments.getBookCommentsDate();
    // The length test uses the trimmed text, but the cut is made on the original, so a
    // 19-character timestamp keeps its first 10 characters. Null, or anything under 10 non-blank
    // characters, passes through unchanged.
    if (null != text && text.trim().length() >= 10) {
      text = text.substring(0, 10);
    }
    timeText.setText(text);
    ratingBar.setNumStars(5);
    float v = comments.getBookRating();
    // Halves the stored rating onto the 5-star bar: a value of 8 shows 4 stars, and 7 shows 3.5.
    ratingBar.setRating(v * 1.0f / 2);
  }

  private void bindImage() {

  }

  private final String tag = CommentsListHolder.class.getSimpleName();

  CircleImageView avatarImage;

  TextView userIdText;

  ExpandableSpanTextView contentText;

  TextView timeText;

  RatingBar ratingBar;

  private SpannableStringUtil renderer;

  {
    renderer = new SpannableStringUtil();
  }

  public CommentsListHolder(View itemView, Context context) {
    super(itemView, context);
  }
}
