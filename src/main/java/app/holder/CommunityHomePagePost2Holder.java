/*
 * Renders a featured community post row from CommunityHomePagePostItem2 data: a cover image, the
 * title with an optional badge, the author, the view count and a relative post time. The cover is
 * sized once in onInitViews. onBindItem fills the text and loads the first image, while
 * onRefreshView updates the text only. Both bind steps do nothing unless the data is of that post
 * type.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.R;
import com.yq.base.SupperApplication;
import com.yq.holder.BaseHolder2;
import com.app.model.CommunityHomePagePostItem2;
import com.app.util.ImageLoaderUtil;
import com.app.util.TimeUtil;
import text.DateUtils;
import text.DensityUtil;
import text.StringUtils;

/**
 * 主编热贴
 */
public class CommunityHomePagePost2Holder extends BaseHolder2 {
  public CommunityHomePagePost2Holder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override protected void onInitViews(View view) {
    coverImage = (ImageView) find(R.id.item_community_hp_post2_icon);
    commentText = (TextView) find(R.id.item_community_hp_post2_comment);
    authorText = (TextView) find(R.id.item_community_hp_post2_author);
    timeText = (TextView) find(R.id.item_community_hp_post2_time);
    followText = (TextView) find(R.id.item_community_hp_post2_follow);

    // 设置宽高
    int imgPadding = DensityUtil.dip2px(getMyContext(), 3);
    int imgMargin = DensityUtil.dip2px(getMyContext(), 15);
    // One third of the screen after two 15dp outer margins and two 3dp gaps, the same formula as
    // the picture-post row. For example, a 1080px screen at 3x density gives (1080 - 90 - 18) / 3
    // = 324px.
    float imgWidth = (SupperApplication.getScreenWidth() - imgMargin * 2 - imgPadding * 2) / 3.0f;
    // Keeps a 108:70 aspect ratio, so a width of 324px gives a height of 210px.
    float imgHeight = imgWidth * 70 / 108;
    // The cast requires the cover's parent to be a LinearLayout; any other parent throws
    // ClassCastException.
    LinearLayout.LayoutParams coverParams =
        (LinearLayout.LayoutParams) coverImage.getLayoutParams();
    coverParams.width = (int) imgWidth;
    coverParams.height = (int) imgHeight;
    coverImage.setLayoutParams(coverParams);
  }

  @Override protected void onBindItem() {
    bindText();
    bindImage();
  }

  private void bindText() {
    if (getItem().getData() instanceof CommunityHomePagePostItem2) {
      CommunityHomePagePostItem2 post = (CommunityHomePagePostItem2) getItem().getData();
      authorText.setText(post.getUserName());
      followText.setText(post.getViewCount() + "");
      CharSequence title = post.getTitle();
      // Parses markup in the title; if that throws, the plain title is kept.
      try {
        title = Html.fromHtml(post.getTitle());
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Flag 0 shows the plain title, and flags 1 and 2 prefix a badge. Any other value leaves
      // commentText with its previous content.
      if (post.getFlagType() == 0) {
        commentText.setText(title);
      } else if (post.getFlagType() == 1 || post.getFlagType() == 2) {
        // The "#" is a placeholder character that the ImageSpan draws over. Concatenating turns
        // the parsed title into a plain String, so HTML styling is lost whenever a badge is shown.
        SpannableString str = new SpannableString("#" + title);
        Drawable drawable =
            post.getFlagType() == 1 ? getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_jh)
                : getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_hot);
        // A drawable with no bounds has an empty rect, so without this line the badge would not be
        // drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        // The span covers only index 0, the placeholder character.
        str.setSpan(span, 0, 1, 1);
        commentText.setText(str);
      }
      // addTime is parsed with this pattern into milliseconds, and TimeUtil.getStandardDate then
      // formats those milliseconds for display.
      timeText.setText(
          TimeUtil.getStandardDate(DateUtils.getMillonsByDateStr(post.getAddTime(), "yyyy-MM-dd HH:mm:ss")));
    }
  }

  private void bindImage() {
    if (getItem().getData() instanceof CommunityHomePagePostItem2) {
      CommunityHomePagePostItem2 post = (CommunityHomePagePostItem2) getItem().getData();
      // Loads only the first image, and only when the list is non-null, non-empty and its first
      // entry is not empty. Otherwise the cover keeps whatever the row showed before.
      if (post.getImgs() != null && !post.getImgs().isEmpty()
          && StringUtils.isNotEmpty(post.getImgs().get(0))) {
        ImageLoaderUtil.loadImage(post.getImgs().get(0), coverImage, R.drawable.ic_book_default_hor);
      }
    }
  }

  @Override protected void onRecycleItem() {

  }

  @Override protected void onRefreshView() {
    // Rebinds text only, so the cover image is not reloaded on refresh.
    bindText();
  }

  @Override protected void onDestroy() {

  }

  private ImageView coverImage;

  private TextView commentText;

  private TextView authorText;

  private TextView timeText;

  private TextView followText;
}
