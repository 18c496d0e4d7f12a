/*
 * Renders a community post that has pictures: the title with an optional badge, the author, the
 * view count, a relative time, and a row of image views rebuilt from the post's image list on each
 * bind. Text binding works as in CommunityHomePagePost2Holder. Here, though, onRefreshView re-runs
 * the full bind, so images are recreated and reloaded on refresh. Each URL passes through
 * CdnUrlUtil.appendUrlForCDN before loading.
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
import app.net.CdnUrlUtil;
import text.DateUtils;
import text.DensityUtil;

/**
 * 有图帖
 */
public class CommunityHomePagePost3Holder extends BaseHolder2 {
  public CommunityHomePagePost3Holder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override protected void onInitViews(View view) {
    commentText = (TextView) find(R.id.item_community_hp_post3_comment);
    authorText = (TextView) find(R.id.item_community_hp_post3_author);
    timeText = (TextView) find(R.id.item_community_hp_post3_time);
    followText = (TextView) find(R.id.item_community_hp_post3_follow);
    imageLayout = (LinearLayout) find(R.id.item_community_hp_post3_img_layout);
  }

  @Override protected void onBindItem() {
    bindText();
    bindImages();
  }

  private void bindText() {
    if (getItem().getData() instanceof CommunityHomePagePostItem2) {
      CommunityHomePagePostItem2 post = (CommunityHomePagePostItem2) getItem().getData();
      authorText.setText(post.getUserName());
      followText.setText(post.getViewCount() + "");
      CharSequence title = post.getTitle();
      try {
        title = Html.fromHtml(post.getTitle());
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (post.getFlagType() == 0) {
        commentText.setText(title);
      } else if (post.getFlagType() == 1 || post.getFlagType() == 2) {
        SpannableString str = new SpannableString("#" + title);
        Drawable drawable =
            post.getFlagType() == 1 ? getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_jh)
                : getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_hot);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        str.setSpan(span, 0, 1, 1);
        commentText.setText(str);
      }
      timeText.setText(
          TimeUtil.getStandardDate(DateUtils.getMillonsByDateStr(post.getAddTime(), "yyyy-MM-dd HH:mm:ss")));
    }
  }

  private void bindImages() {
    if (getItem().getData() instanceof CommunityHomePagePostItem2) {
      CommunityHomePagePostItem2 post = (CommunityHomePagePostItem2) getItem().getData();
      // A null or empty list skips everything, including removeAllViews, so images from a
      // previously bound item stay in imageLayout.
      if (post.getImgs() != null && post.getImgs().size() != 0) {
        // 设置宽高
        int imgPadding = DensityUtil.dip2px(getMyContext(), 3);
        int imgMargin = DensityUtil.dip2px(getMyContext(), 15);
        // Every image gets one third of the usable width whatever the count. With 1080px at 3x
        // density each is 324 by 210px; two images leave the last third empty, and four need more
        // than the screen width.
        float imgWidth = (SupperApplication.getScreenWidth() - imgMargin * 2 - imgPadding * 2) / 3.0f;
        float imgHeight = imgWidth * 70 / 108;
        // Clears the views of the previous bind so a recycled row does not accumulate images.
        imageLayout.removeAllViews();
        for (int i = 0; i < post.getImgs().size(); i++) {
          String url = CdnUrlUtil.appendUrlForCDN(post.getImgs().get(i));
          ImageView imageView = new ImageView(getMyContext());
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams((int) imgWidth, (int) imgHeight);
          imageView.setLayoutParams(params);
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          // Only the last image gets no right margin, so 3dp gaps appear only between images. The
          // margin is set after setLayoutParams, but it still applies because the view holds the
          // same params object.
          if (i == post.getImgs().size() - 1) {
            // do nothing
          } else {
            params.rightMargin = imgPadding;
          }
          imageLayout.addView(imageView);
          // The view is added before its image loads, and ic_book_default_hor serves as the
          // placeholder.
          ImageLoaderUtil.loadImage(url, imageView, R.drawable.ic_book_default_hor);
        }
      }
    }
  }

  @Override protected void onRecycleItem() {

  }

  @Override protected void onRefreshView() {
    // Refresh re-runs both text and image binding.
    onBindItem();
  }

  @Override protected void onDestroy() {

  }

  private TextView commentText;

  private TextView authorText;

  private TextView timeText;

  private TextView followText;

  private LinearLayout imageLayout;
}
