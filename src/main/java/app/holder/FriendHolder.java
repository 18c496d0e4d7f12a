/*
 * Shows how many readers may own similar books, as a row of overlapping round avatars and a count
 * line. Each bind first removes the avatars from the last bind, then adds one CircleImageView per
 * user with a non-empty icon. Finally it writes the count text, with the "N位" part colored.
 */
package app.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.app.model.BookFriendRecommendResult;
import com.app.model.UserItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import text.DensityUtil;
import text.StringUtils;

import java.util.List;

/**
 * 找书友 holder
 */
public class FriendHolder extends BaseHolder {


    RelativeLayout iconLayout;
    TextView friendNumDesc;
    private int iconSize;
    private int iconSpacing;

    public FriendHolder(View view, Context c) {
        super(view, c);

    }


    @Override
    protected void onInitViews(View view) {
        iconLayout = (RelativeLayout) find(R.id.item_book_search_friend_icon_layout);
        friendNumDesc = (TextView) find(R.id.item_book_search_friend_num_desc_tv);

        // Icons are 32dp and spaced 30dp apart, so neighbours overlap by 2dp.
        iconSize = DensityUtil.dip2px(getMyContext(), 32);

        iconSpacing = DensityUtil.dip2px(getMyContext(), 30);

    }

    @Override
    protected void onBindItem() {

        // The loop walks backward so that removing a child doesn't shift the indexes still to be
        // checked. Only the avatars are removed, and other children stay.
        for (int c = iconLayout.getChildCount() - 1; c >= 0; c--) {
            if (iconLayout.getChildAt(c) instanceof CircleImageView) {
                iconLayout.removeViewAt(c);
            }
        }

        if (getItem().getData() instanceof BookFriendRecommendResult) {

            BookFriendRecommendResult result = (BookFriendRecommendResult) getItem().getData();
            List<UserItem> items = result.getItems();
            for (int i = 0; i < items.size(); i++) {

                UserItem userItem = items.get(i);

                if (userItem != null) {
                    String icon = userItem.getIcon();

                    if (!StringUtils.isEmpty(icon)) {
                        CircleImageView imageView = new CircleImageView(getMyContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        // The offset uses the user's list index, so with a 30dp step the third
                        // user (i=2) starts at 60dp. A skipped user leaves an empty slot.
                        params.setMargins(iconSpacing * i, 0, 0, 0);
                        imageView.setLayoutParams(params);

                        //把最后一个 view 放到 最后面
                        int index = iconLayout.getChildCount() == 0 ? 0 : iconLayout.getChildCount() - 1;
                        // Inserting before the current last child keeps an existing non-avatar
                        // child at the end. For example, with one such child X, adding A and then
                        // B gives [A, B, X].
                        iconLayout.addView(imageView, index);

                        ImageLoaderUtil.loadImage(icon, imageView);

                    }

                }

            }


            int count = result.getCount();
            // "等" is added only when the total is larger than the users listed, for example a
            // count of 12 with 3 users gives "等 12位书友…".
            String etc = count > items.size() ? "等" : "";

            SpannableStringBuilder spanDes = SpannableStringUtil.setTvSpanTextColor(

                    etc + " " + count + "位书友的私人书库可能有类似书籍", count + "位", 0xffff8e39);

            friendNumDesc.setText(spanDes);


        }
    }


    @Override
    protected void onRecycleItem() {

    }


    @Override
    protected void onRefreshView() {
        onBindItem();
    }


    @Override
    protected void onDestroy() {

    }


}
