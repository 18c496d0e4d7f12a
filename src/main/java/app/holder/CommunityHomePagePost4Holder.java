/*
 * Shows a text-only post row with the author name, the view count, a title that may carry a badge
 * icon, and a relative time. bindText does all the work and runs both on bind and on refresh. It
 * acts only when the item's data is a CommunityHomePagePostItem2. The title is parsed as HTML when
 * possible and otherwise falls back to the raw string.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.app.model.CommunityHomePagePostItem2;
import com.app.util.TimeUtil;
import com.yq.R;
import com.yq.holder.BaseHolder2;

import text.DateUtils;

public class CommunityHomePagePost4Holder extends BaseHolder2 {
    private TextView followView;
    private TextView authorView;
    private TextView timeView;
    private TextView commentView;

    public CommunityHomePagePost4Holder(View convertView, Context mContext) {
        super(convertView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        commentView = find(R.id.item_community_hp_post4_comment);
        authorView = find(R.id.item_community_hp_post4_author);
        timeView = find(R.id.item_community_hp_post4_time);
        followView = find(R.id.item_community_hp_post4_follow);

    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    //数据帮定
    private void bindText() {
        if (getItem().getData() instanceof CommunityHomePagePostItem2) {
            CommunityHomePagePostItem2 openMoreLeftDrawerItem = (CommunityHomePagePostItem2) getItem().getData();
            authorView.setText(openMoreLeftDrawerItem.getUserName());
            // Appending "" turns the count into a string, so setText gets text and not an int
            // resource id.
            followView.setText(openMoreLeftDrawerItem.getViewCount() + "");
            //标题
            CharSequence title = openMoreLeftDrawerItem.getTitle();
            // If HTML parsing throws, title keeps the raw string assigned just above.
            try {
                title = Html.fromHtml(openMoreLeftDrawerItem.getTitle());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //标签类型FlagType 0:正常帖子 1：精华帖子 2：热门帖子
            if (openMoreLeftDrawerItem.getFlagType() == 0) {
                commentView.setText(title);
            } else if (openMoreLeftDrawerItem.getFlagType() == 1 || openMoreLeftDrawerItem.getFlagType() == 2) {
                // A "#" placeholder is prepended so the badge image can replace exactly that
                // character; for example, the title "Hello" becomes "#Hello" and the span covers
                // index 0 to 1.
                SpannableString spannableString = new SpannableString("#" + title);
                Drawable drawable;
                if (openMoreLeftDrawerItem.getFlagType() == 1) {
                    drawable = getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_jh); //icon
                } else {
                    drawable = getMyContext().getResources().getDrawable(R.drawable.icon_community_hp_post_hot); //icon
                }
                // ImageSpan draws the drawable within its bounds, so the bounds are set to its
                // minimum size before wrapping.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ImageSpan span = new ImageSpan(drawable);
                spannableString.setSpan(span, 0, 1, 1);
                commentView.setText(spannableString);
            }
            // addTime must match "yyyy-MM-dd HH:mm:ss"; it is parsed to milliseconds and then
            // formatted by TimeUtil.getStandardDate.
            timeView.setText(TimeUtil.getStandardDate(DateUtils.getMillonsByDateStr(openMoreLeftDrawerItem.getAddTime(), "yyyy-MM-dd HH:mm:ss")));

        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // A refresh reruns the whole bind, including the time text.
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }
}
