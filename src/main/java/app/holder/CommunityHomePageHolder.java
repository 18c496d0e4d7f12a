/*
 * Shows one book-community section entry as a single line of text. onBindItem sets the title only
 * when the item's data is a TopPostItem; for any other data, descText keeps whatever it last
 * showed. onRefreshView simply repeats the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.model.TopPostItem;

/**
 * 图书社区，版块条目
 */
public class CommunityHomePageHolder extends BaseHolder2 {
  public CommunityHomePageHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override protected void onInitViews(View view) {
    descText = (TextView) find(R.id.item_community_hp_top_post_desc);
  }

  @Override protected void onBindItem() {
    if (getItem().getData() instanceof TopPostItem) {
      TopPostItem topPost = (TopPostItem) getItem().getData();
      descText.setText(topPost.getTitle());
    }
  }

  @Override protected void onRecycleItem() {

  }

  @Override protected void onRefreshView() {
    onBindItem();
  }

  @Override protected void onDestroy() {

  }

  TextView descText;
}
